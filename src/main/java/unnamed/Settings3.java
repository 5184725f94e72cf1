package unnamed;

/** The processing options that ProcessingOptionsDialog edits; the defaults are the dialog's initial choices. */
public class Settings3 {

    /** The largest radius a circle fitted through picked points may have. */
    public static double maxRadius = 100.0;
    /** How far (metres) a scan point may lie from a fitted plane and still count. */
    public static double fitTolerance = 0.005;

    public boolean disableAll;
    public boolean firstOption;
    public boolean secondOption = true;
    public boolean thirdOption = true;
    public boolean fourthOption;
    public boolean fifthOption = true;
    public boolean sixthOption;
    public boolean seventhOption;
    public boolean eighthOption;
    public boolean ninthOption;
    public boolean tenthOption;
    public boolean eleventhOption;
    public boolean twelfthOption;
    public boolean thirteenthOption;
    public boolean fourteenthOption;
    public boolean fifteenthOption;
    public boolean rotate = true;
    public boolean toggle = true;
    public String angleText = "0.0000";
    public double angle;
    public int minSize = 512;
    public int size = 8192;
    public int maxSize = 74;
    public int cacheSize = 255;
    public boolean sizeOption = true;
    public boolean nextOption = true;
    public int limit = 4096;

    /** The options as last stored (in the preferences), the defaults where none is. */
    public Settings3() {
        for (final java.lang.reflect.Field field : getClass().getFields()) {
            final String text = stored().get(field.getName(), null);
            if (text != null && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(this, field.getType() == boolean.class ? Boolean.valueOf(text)
                            : field.getType() == int.class ? Integer.valueOf(text)
                            : field.getType() == double.class ? (Object) Double.valueOf(text) : text);
                } catch (IllegalAccessException | NumberFormatException e) {
                    Log.logger.debug(Log.stackTrace(e));
                }
            }
        }
    }

    /** Stores the options, read again by the next run. */
    public void store() {
        for (final java.lang.reflect.Field field : getClass().getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    stored().put(field.getName(), String.valueOf(field.get(this)));
                } catch (IllegalAccessException e) {
                    Log.logger.debug(Log.stackTrace(e));
                }
            }
        }
    }

    private static java.util.prefs.Preferences stored() {
        return PathResolver.preferences().node("processing");
    }

    /** The smallest size (metres) a shape's side or height may have. */
    public static final double MIN_SIZE = 0.001;

    /** The width from which an image counts as UHD. */
    public static int getUhdWidth() {
        return 3840;
    }
}
