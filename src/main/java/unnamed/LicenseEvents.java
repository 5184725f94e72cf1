package unnamed;

/** Tells of changes of the program's licence. */
public final class LicenseEvents {

    private LicenseEvents() {
    }

    /** The licence edition has changed. */
    public static void editionChanged(final CardFormat edition) {
        Log.logger.info("Licence edition: " + edition);
    }
}
