package common;

/** The obfuscated build's flow flag: settings are present, so that callers keep their normal path. */
public final class CalibrationModel {

    private static final String[] SETTINGS = new String[0];

    private CalibrationModel() {
    }

    public static String[] getSettings() {
        return SETTINGS;
    }
}
