package unnamed;

/** The licence edition. */
public enum CardFormat {
    UNDEFINED;

    /** The edition's name, as licence headers and logs write it. */
    public String getName() {
        return name();
    }
}
