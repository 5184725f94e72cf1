package unnamed;

/** The writer of marker files: their comment lines start with its prefix. */
public enum Markers {
    INSTANCE;

    /** The start of a marker file's comment lines. */
    public String prefix() {
        return "# ";
    }
}
