package unnamed;

/** The layers of a panorama: its mirror (projection) layer and its colour layer. */
public enum LayerId {
    MIRROR,
    COLOR
}
