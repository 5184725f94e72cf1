package unnamed;

import java.util.Locale;

/** The language the program shows its texts in. */
public class PathResolver {

    /** The language code of the current locale (such as "en"). */
    public static String resolve() {
        return Locale.getDefault().getLanguage();
    }

    /** The folder path as typed, made absolute and plain. */
    public static String resolve(final String path) {
        return java.nio.file.Paths.get(path.trim()).toAbsolutePath().normalize().toString();
    }

    /** The domain name of the machine the program runs on (its host name without the first part); null if unknown. */
    public String getDomainName() {
        try {
            final String host = java.net.InetAddress.getLocalHost().getCanonicalHostName();
            final int dot = host.indexOf('.');
            return dot < 0 ? null : host.substring(dot + 1);
        } catch (java.net.UnknownHostException e) {
            return null;
        }
    }


    /** The size of toolbar icons. */
    public static int getIconSize() {
        return 32;
    }
    private static final PathResolver INSTANCE = new PathResolver();

    public static PathResolver getInstance() {
        return INSTANCE;
    }

    /** The folder documents are submitted to: the "submissions" folder of the program's home folder. */
    public java.nio.file.Path getDirectory() {
        return getHomeDirectory().resolve("submissions");
    }

    /** The name of the user who runs the program. */
    public String getUserName() {
        return System.getProperty("user.name");
    }

    /** The name the user is shown under; none set, so empty. */
    public String getUserDisplayName() {
        return "";
    }

    /** The type code of the documents the user submits. */
    public int getTypeCode() {
        return ElementType.Subscriptions.getCode();
    }

    /** The program's folder in the user's home folder. */
    public java.nio.file.Path getHomeDirectory() {
        return java.nio.file.Paths.get(System.getProperty("user.home"), "." + BuildInfo.productName.toLowerCase());
    }

    /** The folder a project's exports go to: the "export" folder of the program's home folder. */
    public java.nio.file.Path getExportDirectory(final ExportContext project) {
        return getHomeDirectory().resolve("export");
    }

    /** The folder files go to when no other can be made: the user's home folder. */
    public java.nio.file.Path getDefaultDirectory(final ExportContext project, final boolean create) {
        return java.nio.file.Paths.get(System.getProperty("user.home"));
    }

    /** The folder of the user's settings files. */
    public java.nio.file.Path getSettingsDirectory() {
        return getHomeDirectory().resolve("settings");
    }

    /** The folder of the default settings that come with the installation (started from its folder). */
    public java.nio.file.Path getDefaultsDirectory() {
        return java.nio.file.Paths.get(System.getProperty("user.dir"), "defaults");
    }

    /** The file of the patch mode's render profile in the user's settings folder. */
    public java.nio.file.Path resolve(final PatchMode mode) {
        return getSettingsDirectory().resolve("patch-" + mode.name().toLowerCase() + ".properties");
    }

    /** The user's stored preferences of the program (java.util.prefs; the folder is set by java.util.prefs.userRoot). */
    static java.util.prefs.Preferences preferences() {
        return java.util.prefs.Preferences.userNodeForPackage(PathResolver.class);
    }

    /** Stores a navigation binding (its {@link app.binding.Binding#describe()} text), read again at the next start. */
    public static void storeBinding(final app.binding.Binding binding) {
        preferences().put("binding." + binding.getName(), binding.describe());
    }

    /** The bindings, each set from its stored text when there is one. */
    public static java.util.List<app.binding.Binding> loadBindings(final java.util.List<app.binding.Binding> bindings) {
        for (final app.binding.Binding binding : bindings) {
            final String stored = preferences().get("binding." + binding.getName(), null);
            if (stored != null) {
                binding.matches(java.util.Arrays.asList(stored.split(": ", 2))); // "name: modifiers", as describe() writes it
            }
        }
        return bindings;
    }

    /** The pan speed stored on OK in the preferences (0: none set). */
    public static double getOffset() {
        return preferences().getDouble("navigation.offset", 0);
    }

    public static void setOffset(final double offset) {
        preferences().putDouble("navigation.offset", offset);
    }

    /** The pan weight exponent stored on OK in the preferences. */
    public static double getOffsetIndex() {
        return preferences().getDouble("navigation.offsetIndex", getDefaultWeightExp());
    }

    public static void setOffsetIndex(final int index) {
        preferences().putDouble("navigation.offsetIndex", index);
    }

    /** The zoom sensitivity stored on OK in the preferences (0: none set). */
    public static double getScale() {
        return preferences().getDouble("navigation.scale", 0);
    }

    public static void setScale(final double scale) {
        preferences().putDouble("navigation.scale", scale);
    }

    /** The zoom level stored on OK in the preferences. */
    public static double getZoom() {
        return preferences().getDouble("navigation.zoom", 1);
    }

    public static void setZoom(final double zoom) {
        preferences().putDouble("navigation.zoom", zoom);
    }

    /** The view extent stored on OK in the preferences. */
    public static double getExtent() {
        return preferences().getDouble("navigation.extent", 1);
    }

    public static void setExtent(final double extent) {
        preferences().putDouble("navigation.extent", extent);
    }

    /** The navigation values used while none is set. */
    public static double getDefaultWeightExp() {
        return 1.0;
    }

    public static double getDefaultRegexFactor() {
        return 1.0;
    }

    public static int getDefaultHoldValue() {
        return 5;
    }

    public static int getDefaultDirection() {
        return 5;
    }

    public static int getDefaultGain() {
        return 5;
    }

    public static int getDefaultAutoSpeed() {
        return 5;
    }

    /** Whether the program shows tooltips (stored in the preferences). */
    public boolean isTooltipsEnabled() {
        return preferences().getBoolean("tooltips", true);
    }

    public void setTooltipsEnabled(final boolean enabled) {
        preferences().putBoolean("tooltips", enabled);
    }

    /** The name reports are signed with when there is no user: the system's user name. */
    public static String defaultName() {
        return System.getProperty("user.name");
    }

    /** The first part of the user's signature: the user name. */
    public String getPrefix() {
        return getUserName();
    }

    /** The last part of the user's signature: the display name. */
    public String getSuffix() {
        return getUserDisplayName();
    }
}
