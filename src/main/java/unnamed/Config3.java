package unnamed;

import org.jogamp.vecmath.Point3d;

/** The program's configuration values and math types. */
public class Config3 {

    private static final Config3 instance = new Config3();

    /** The configuration of this run. */
    public static Config3 getInstance() {
        return instance;
    }

    private final ViewSettings settings = new ViewSettings();

    /** The settings of the 3D view. */
    public ViewSettings getSettings() {
        return settings;
    }

    /** The settings of the 3D view: the memory it needs, in GB. */
    public static class ViewSettings {
        private final ConfigEntry entry = new ConfigEntry();

        ViewSettings() {
            entry.setKey("view.memory");
            entry.setValue("0.5");
        }

        /** The memory the 3D view needs, in GB. */
        public ConfigEntry getEntry() {
            return entry;
        }
    }

    /** A point in space. */
    public static class Point32 extends Point3d {
        private static final long serialVersionUID = 1L;

        public Point32(final double x, final double y, final double z) {
            super(x, y, z);
        }

        /** The obfuscated build's flow flags: level 0 and a non-zero mode keep callers on their normal path. */
        private static int level;

        public static int level() {
            return level;
        }

        public static void setLevel(final int value) {
            level = value;
        }

        public static int mode() {
            return 1;
        }
    }
}
