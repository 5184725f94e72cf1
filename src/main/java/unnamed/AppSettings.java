package unnamed;

/** The program's stored settings, shared by its windows. */
public final class AppSettings {

    private AppSettings() {
    }

    /** Whether a measurement key names an angle (radians, compared modulo pi). */
    public static boolean isAngle(String key) {
        return key != null && key.toLowerCase().contains("angle");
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
