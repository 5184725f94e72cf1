package unnamed;

import java.util.prefs.Preferences;

/** Remembers the look and feel (theme) the user chose, in the user's preferences. */
public final class ThemeSettings {

    private static final String KEY = "theme";

    private ThemeSettings() {
    }

    /** Stores the chosen theme. */
    public static void setCurrent(final String theme) {
        Preferences.userNodeForPackage(ThemeSettings.class).put(KEY, theme);
    }
}
