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

    /** Route detection (RouteSolver): the side of a grid cell of the strip, metres. */
    public static final double CELL_SIZE = 0.25;
    /** Route detection: the path nodes on either side averaged into each point of the route. */
    public static final int EXPAND_LEVEL = 2;
    /**
     * Route detection: the radius about the start of the points the direction is fitted to, metres; they have to lie
     * on a line (a scan line along the strip: within 0.1 mm, RouteSolver) to give it.
     */
    public static final double FIT_MODE = 0.05;
    /** Route detection: how far a cell's surface may tilt from its neighbour's, radians. */
    public static final double SLOPE_TOLERANCE = 0.15;
    /** Route detection: how far a cell's points may lie off its plane, and its height from its neighbour's, metres. */
    public static final double ELEV_TOLERANCE = 0.05;
    /** Route detection: the fewest scan points a cell of the strip holds. */
    public static final short CONTAINERS = 5;
    /** Route detection: the request's mode. */
    public static final int REQUEST_MODE = 0;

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
