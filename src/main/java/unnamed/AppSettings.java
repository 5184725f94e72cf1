package unnamed;

/** The program's stored settings, shared by its windows. */
public final class AppSettings {

    private AppSettings() {
    }

    /** The columns (part properties) of the exported part lists. */
    public static String[] defaultExportColumns = {"name", "typeName", "platine"};

    /** The columns of the exported list of the second category (by category rather than type). */
    public static String[] alternateExportColumns = {"name", "category", "platine"};

    /** The two percentages of the part list's settings. */
    public static int firstPercentage = 50;
    public static int secondPercentage = 50;

    /** Whether the part has a value under the property name. */
    public static boolean hasProperty(String name, Host part) {
        return part != null && part.getConfig().containsKey(name);
    }

    /** The name of the part that defines a part; null if none. */
    public static String definitionName(Host definition) {
        return definition == null ? null : definition.getName();
    }

    /** The name of the part that holds a part's configuration; null if none. */
    public static String configurationName(Host configuration) {
        return configuration == null ? null : configuration.getName();
    }

    /** The name of the part that holds a part's thresholds; null if none. */
    public static String thresholdName(Host threshold) {
        return threshold == null ? null : threshold.getName();
    }

    /** The group of a part: the listed part at the start of its path; null if none. */
    public static Host resolveGroup(Host part) {
        if (part == null || part.getPath() == null) {
            return null;
        }
        final String group = part.getPath().split("/")[0];
        final Host[] found = new Host[1];
        for (ObjectTab tab : partGroups) {
            tab.forEachObject(other -> {
                if (found[0] == null && other != part && group.equals(other.getName())) {
                    found[0] = other;
                }
            });
        }
        return found[0];
    }

    /** The name of a part's group; null if it has none. */
    public static String groupName(Host part) {
        final Host group = resolveGroup(part);
        return group == null ? null : group.getName();
    }

    /** The names of the defaults the part details show ("default: name"); empty: none is set. */
    public static String defaultStatusName() {
        return PathResolver.preferences().get("partlist.default.status", "");
    }

    public static String defaultCollectionName() {
        return PathResolver.preferences().get("partlist.default.collection", "");
    }

    public static String defaultGenerationName() {
        return PathResolver.preferences().get("partlist.default.generation", "");
    }

    public static String defaultLinkName() {
        return PathResolver.preferences().get("partlist.default.link", "");
    }

    public static String defaultTranslationName() {
        return PathResolver.preferences().get("partlist.default.translation", "");
    }

    public static String defaultValuesName() {
        return PathResolver.preferences().get("partlist.default.values", "");
    }

    public static String defaultInvocationName() {
        return PathResolver.preferences().get("partlist.default.invocation", "");
    }

    /** The stored settings the part list's tables start from. */
    public static Settings2 currentSettings = new Settings2();

    /** Loads the part list's settings: the two percentages. */
    public static void initialize() {
        firstPercentage = PathResolver.preferences().getInt("partlist.firstPercentage", firstPercentage);
        secondPercentage = PathResolver.preferences().getInt("partlist.secondPercentage", secondPercentage);
    }

    /** The filters ("key=value" entries) of a part list tab; none unless stored. */
    public static String[] getFilters(String tabId) {
        final String stored = PathResolver.preferences().get(tabId + ".filters", "");
        return stored.isEmpty() ? new String[0] : stored.split(",");
    }

    /** Whether a part list tab fills its rows' background by state. */
    public static boolean isFillEnabled(String tabId) {
        return PathResolver.preferences().getBoolean(tabId + ".fill", false);
    }

    /** The visibility a part list tab forces on its parts: -1 none. */
    public static int getVisibilityOverride(String tabId) {
        return PathResolver.preferences().getInt(tabId + ".visibility", -1);
    }

    /** The views a part list tab shows its parts in; empty: all. */
    public static java.util.ArrayList<String> getViewWhitelist(String tabId) {
        final String stored = PathResolver.preferences().get(tabId + ".views", "");
        return stored.isEmpty() ? new java.util.ArrayList<>() : new java.util.ArrayList<>(java.util.List.of(stored.split(",")));
    }

    /** The camera settings of a part list tab's views. */
    public static Settings2 getCameraSettings(String tabId) {
        final Settings2 settings = new Settings2();
        settings.parse(PathResolver.preferences().get(tabId + ".camera", ""));
        return settings;
    }

    /** The file types a part list tab's search offers (comma separated); null: the default ones. */
    public static String getExtraFileTypes(String tabId) {
        return PathResolver.preferences().get(tabId + ".fileTypes", null);
    }

    /** The tabs of the part list, each with the parts its filter accepts. */
    public static final java.util.List<ObjectTab> partGroups = new java.util.ArrayList<>();

    /** Whether shapes show their side frames (the box or cylinder round a planar shape) in the 3D view. */
    public static boolean showFrames = true;

    /** A planar shape's clearance: this factor times its distance from its paired shape, at most maxClearance (metres). */
    public static double clearanceFactor = 0.5;
    public static double maxClearance = 0.05;

    /** The depth range (metres) and step of the scans exported round a shape, and the depth of one scan image unit. */
    public static double nearDepth = 0.0;
    public static double farDepth = 1.0;
    public static double depthStep = 0.001;
    public static double depthScale = 0.001;

    /** What exported scans hold beside the surface. */
    public static boolean exportColors = true;
    public static boolean exportNormals = true;
    public static boolean exportTexture = false;
    public static boolean exportMesh = false;

    /** How far (metres) round a shape its scan is searched, and the largest depth (metres) below its plane taken from it. */
    public static double scanMargin = 0.02;
    public static double scanThreshold = 0.05;

    /** A part's paired part: the other listed part of the same kind and name; null if none. */
    public static Host findReference(Host part) {
        if (part == null || part.getName() == null) {
            return null;
        }
        final Host[] found = new Host[1];
        for (ObjectTab tab : partGroups) {
            tab.forEachObject(other -> {
                if (found[0] == null && other != part && other.getClass() == part.getClass() && part.getName().equals(other.getName())) {
                    found[0] = other;
                }
            });
        }
        return found[0];
    }

    /** The part that is the plate the given part is assigned to: the listed part named after its plate; null if none. */
    public static Host getPlatineHost(Host part) {
        if (part == null || !part.hasPlatine()) {
            return null;
        }
        final Host[] found = new Host[1];
        for (ObjectTab tab : partGroups) {
            tab.forEachObject(other -> {
                if (found[0] == null && other != part && part.getPlatine().equals(other.getName())) {
                    found[0] = other;
                }
            });
        }
        return found[0];
    }

    /** The listed parts whose image type (property "imageType") is the given one; null if none. */
    public static java.util.List<Host> getShapesForImage(String imageType) {
        final java.util.List<Host> found = new java.util.ArrayList<>();
        for (ObjectTab tab : partGroups) {
            tab.forEachObject(other -> {
                if (imageType.equals(other.getProperty("imageType"))) {
                    found.add(other);
                }
            });
        }
        return found.isEmpty() ? null : found;
    }

    /** Four-corner shapes (Group2): how near (metres) a fit must come to the defined sides, and two frames to be one plane. */
    public static double sizeTolerance = 0.01;
    public static double planeTolerance = 0.01;
    /** Where the corner search in a shape's image starts inside its edges (metres): columns, margin, other shapes; its step. */
    public static double columnInset = 0.02;
    public static double columnMargin = 0.01;
    public static double minInset = 0.02;
    public static double searchStep = 0.005;
    /** How a column's image is rendered: scale, padding and shading. */
    public static double columnScaleX = 1.5;
    public static double columnScaleY = 1.5;
    public static double columnPaddingX = 0.1;
    public static double columnPaddingY = 0.1;
    public static boolean columnShading = false;
    public static int columnShadingStyle = 0;
    public static java.awt.Color columnShadingColor = java.awt.Color.GRAY;
    public static float columnShadingOpacity = 0.5f;
    /** How another four-corner shape's image is rendered: scale, padding and shading. */
    public static double groupScaleX = 1.2;
    public static double groupScaleY = 1.2;
    public static double groupPaddingX = 0.05;
    public static double groupPaddingY = 0.05;
    public static boolean groupShading = false;
    public static int groupShadingStyle = 0;
    public static java.awt.Color groupShadingColor = java.awt.Color.GRAY;
    public static float groupShadingOpacity = 0.5f;
    /** How an arc shape's image is rendered: scale, padding and shading. */
    public static double arcScaleX = 1.2;
    public static double arcScaleY = 1.2;
    public static double arcPaddingX = 0.05;
    public static double arcPaddingY = 0.05;
    public static boolean arcShading = false;
    public static int arcShadingStyle = 0;
    public static java.awt.Color arcShadingColor = java.awt.Color.GRAY;
    public static float arcShadingOpacity = 0.5f;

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
