package unnamed;

/** The program's stored settings, shared by its windows. */
public final class AppSettings {

    private AppSettings() {
    }

    /** Writes the stored preferences out now. */
    public static void save() {
        try {
            PathResolver.preferences().flush();
        } catch (java.util.prefs.BackingStoreException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }
}
