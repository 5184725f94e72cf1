package unnamed;

/** The licence edition. */
public enum CardFormat {
    UNDEFINED,
    /** The standard edition. */
    EDFSTANDARD,
    /** The advanced edition. */
    EDFAVANCEE,
    /** The discovery edition. */
    DISCOVERPLUS,
    /** The standard edition of the feature table. */
    STANDARD,
    /** The expert edition. */
    EXPERT,
    /** The distributor's edition. */
    DISTRIB;

    /** Whether the edition is a licensed one (not null, not undefined). */
    public static boolean isValid(final CardFormat edition) {
        return edition != null && edition != UNDEFINED;
    }

    /** The edition named in the header a licence file starts with; undefined when it names none. */
    public static CardFormat fromHeader(final String text) {
        final String name;
        try {
            name = LicenseManager2.unwrapLicenseBlock(text).trim();
        } catch (IndexOutOfBoundsException e) {
            return UNDEFINED;
        }
        for (final CardFormat edition : values()) {
            if (edition.getName().equals(name)) {
                return edition;
            }
        }
        return UNDEFINED;
    }

    /** The edition's name, as licence headers and logs write it. */
    public String getName() {
        return name();
    }

    /** The edition's column label in the feature table (its name). */
    public String getLabel() {
        return name();
    }

    /** The message key of the edition's name. */
    public String getKey() {
        return "edition." + name().toLowerCase();
    }
}
