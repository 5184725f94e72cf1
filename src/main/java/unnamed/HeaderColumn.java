package unnamed;

/** The columns of a data file's header line, in their order; the last, path, may be left out. */
public enum HeaderColumn {
    station, name, state, substate, equipment, equipment2, equipment3, x, y, locator, notes, path
}
