package unnamed;

import org.jogamp.vecmath.Color3f;
import java.awt.Color;
import java.util.ArrayList;

/**
 * Holds settings read from a configuration, together with their default values.
 */
public class SettingsLoader {

    /**
     * Settings parsed from the loaded configuration, or null before loading.
     */
    public static Settings2 settings;

    /**
     * The loaded configuration.
     */
    public static Settings2 config;

    /**
     * Entries read from the configuration's entry list.
     */
    public static String[] entries;

    /**
     * The title read from the configuration.
     */
    public static String title;

    public static Settings2 backup;

    /**
     * Fallback arguments, null unless set.
     */
    private static String[] fallbackArgs;

    /**
     * The thread count.
     */
    public static int threadCount = 3;

    /**
     * The zoom level.
     */
    private static double zoomLevel = 3.0D;

   /**
    * The worker count used when no parsed setting gives one.
    */
    public final static int DEFAULT_LIMIT = 20;

    /**
     * The spacing ratio.
     */
    public final static float SPACING_RATIO = 0.15F;
    
    /**
     * The lower scale bound.
     */
    private static double scaleMin = 0.30F;

    /**
     * The upper scale bound.
     */
    private static double scaleMax = 0.45F;

    /**
     * The maximum item count.
     */
    public static int maxItems = 15;

    /**
     * The ratio setting.
     */
    public static double ratio = 0.5D;

    /**
     * The tint color.
     */
    public static Color tintColor = new Color(0.0F, 0.5F, 0.0F);

    /**
     * Decoded lookup keys.
     */
    private static final String[] strings;

    static {
        setFallbackArgs(null);
        String[] decoded = new String[27];
        int count = 0;
        // The keys are stored as two encoded segments of length-prefixed chunks, each segment with its own key.
        String data = "l0r\u0016\n7Xw<t\u000c\u00056\u0011w!=\u0016\u0008+\u001fp\u0007~!\u007f\u0005\u001a:\u0005\u000el0r\u0016\n7Xk=a\u0001\u0008;\u0005\u000el0r\u0016\n7Xz;g\u0016\u0000:\u0005\u000el0r\u0016\n7Xk=a\u0001\u0008;\u0005\u0001\"\u000cl0r\u0016\n7Xk<g\u0008\u000c\u0008l0r\u0016\n7\u0013l\u000bl0r\u0016\n7Xe:|\u0009\u0005q4~\u0001\u001a\u0010l0r\u0016\n7Xl6r\u0008\u000cq\u001b~-\u000el0r\u0016\n7Xz;g\u0016\u0000:\u0005\u000el0r\u0016\n7Xi0a\u0017\u00000\u0018\u0001\"";
        int dataLength = data.length();
        int chunkLength = 22;
        int key = 15;
        int pos = -1;
        boolean lastSegment = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int idx = 0;
            do {
                int mask;
                switch (idx % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 107;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 121;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ (key ^ mask));
                idx++;
            } while (idx < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastSegment) {
                break;
            }
            data = "R>o\u0018P2\u000ed o]\u0003#\u001br%d\u001a\u0003\u0005g?s\u0013\u0013\u0010u)k\u000f\u0013.Ak-rS\u00192\nk?\u0007q#x\u0016\u00154\u001c\u0005h#n\u0018\u0003\u000bu)k\u000f\u0013.A|#e\u0010\u000cu)k\u000f\u0013.Ar%~\u0011\u0015\u0005`-f\u000e\u0015\u000bu)k\u000f\u0013.Ar%d\u0009\u000bu)k\u000f\u0013.Ar%d\u0009\u0005g?s\u0013\u0013\u0010u)k\u000f\u0013.Au/k\u0011\u0015h\u0002o\"\u0007q#x\u0016\u00154\u001c";
            dataLength = data.length();
            chunkLength = 19;
            key = 22;
            pos = -1;
            lastSegment = true;
        }
        strings = decoded;
        config = new Settings2();
        title = strings[14];
    }


    /** The tree table settings shipped with the program: "key: value" lines (see {@link Settings2#parse}). */
    public static final String DEFAULTS = "/tag-analysis.settings";

    /** Loads the settings shipped with the program ({@link #DEFAULTS}). */
    public static void loadDefaults() {
        final Settings2 defaults = new Settings2();
        try (java.io.InputStream in = SettingsLoader.class.getResourceAsStream(DEFAULTS)) {
            defaults.parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
        load(defaults);
    }

    /**
     * Loads the settings from the given configuration.
     */
    public static void load(Settings2 settings) {
        String[] args;

        String[] fallbackArgs = getFallbackArgs();
        args = fallbackArgs;

        config = settings;

        if(config.containsKey(strings[8])) {
            zoomLevel = ((Double) config.get(strings[19])).doubleValue();
        }

        scaleMin = config.getDouble(strings[25], scaleMin);
        scaleMax = config.getDouble(strings[10], scaleMax);
        maxItems = config.getInt(strings[16], maxItems);
        ratio = config.getDouble(strings[0], ratio);

        if(config.containsKey(strings[4])) {
            threadCount = ((Integer) config.get(strings[2])).intValue();
        }

        if(config.containsKey(strings[23])) {
            Color3f color = config.getOrDefault(strings[22], new Color3f(0.0F, 0.5882353F, 0.0F));
            tintColor = new Color(color.getX(), color.getY(), color.getZ());
        }

        if(config.containsKey(strings[6])) {
            title = (String) config.get(strings[20]);
        }

        if(config.containsKey(strings[3])) {
            String names = (String) config.get(strings[11]);
            String[] flag = names.split(",");
            entries = new String[flag.length];
            String name;

            int index;

            if(args != null) {
                Session.report("");
            }

            for(index = 0; index < entries.length; ++index) {
                name = flag[index].trim();
                if(name.contains(strings[5])) {
                    String[] parts = name.split(strings[13]);
                    entries[index] = parts[0].trim();
                    if(args != null) {
                        entries[index] = name;
                    }
                } else {
                    entries[index] = name;
                }
            }

            Shared.entries = entries;
            Shared.firstEntry = entries[0];
        }

        SettingsLoader.settings = ConfigParser.parseFromNode(config);
    }

    /**
     * Yields the names from the parsed settings, or null if nothing was parsed.
     */
    public static String[] getNames() {
        return settings == null ? null : (String[]) settings.get(strings[9]);
    }

    /**
     * Yields the worker count from the parsed settings, or <code>DEFAULT_LIMIT</code> if none is given.
     */
    public static int getWorkerCount() {
        return settings == null ? DEFAULT_LIMIT : (settings.containsKey(strings[17]) ? Integer.parseInt((String) settings.get(strings[26])) : DEFAULT_LIMIT);
    }

    /**
     * Returns false only when the parsed settings hold the disabling value.
     */    
    public static boolean isActive() {
        return settings == null ? true : (settings.containsKey(strings[15]) && ((String) settings.get(strings[24])).equalsIgnoreCase(strings[21]) ? false : true);
    }

    /**
     * Yields the name from the parsed settings, or null if nothing was parsed.
     */
    public static String getName() {
        return settings == null ? null : (String) settings.get(strings[7]);
    }

    /**
     * Yields the children from the parsed settings, or null if nothing was parsed.
     */
    public static ArrayList<Settings2> getChildren() {
        return settings == null ? null : (ArrayList) settings.get(strings[18]);
    }

    /**
     * Yields the options from the parsed settings, or null if nothing was parsed.
     */
    public static Settings2 getOptions() {
        return settings == null ? null : (Settings2) settings.get(strings[1]);
    }

    /**
     * Yields the version string from the loaded configuration.
     */
    public static String getVersion() {
        return (String) config.get(strings[12]);
    }

    /**
     * Sets the fallback arguments.
     */
    public static void setFallbackArgs(String[] fallbackArgs) {
        SettingsLoader.fallbackArgs = fallbackArgs;
    }

    /**
     * Yields the fallback arguments, if any.
     */
    public static String[] getFallbackArgs() {
        return fallbackArgs;
    }
    
    /**
     * The zoom level.
     */
    public static double getZoomLevel() {
        return zoomLevel;
    }

    /**
     * The lower scale bound.
     */
    public static double getScaleMin() {
        return scaleMin;
    }

    /**
     * The upper scale bound.
     */
    public static double getScaleMax() {
        return scaleMax;
    }

}
