package unnamed;

/** Reads options given as text: key=value pairs separated by ';', ',' or white space; a key alone has no value. */
public final class SettingsParser {

    private SettingsParser() {
    }

    public static Settings2 parse(final String text) {
        final Settings2 settings = new Settings2();
        for (final String pair : text.trim().split("[;,\\s]+")) {
            if (pair.isEmpty()) {
                continue;
            }
            final int eq = pair.indexOf('=');
            settings.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? null : pair.substring(eq + 1));
        }
        return settings;
    }
}
