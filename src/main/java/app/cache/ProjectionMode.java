package app.cache;

/** How image or point coordinates are projected: as they are (DEFAULT) or onto a sphere (SPHERICAL panoramas). */
public enum ProjectionMode {
    DEFAULT,
    SPHERICAL
}
