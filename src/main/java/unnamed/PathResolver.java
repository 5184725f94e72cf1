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

    private static final PathResolver INSTANCE = new PathResolver();

    public static PathResolver getInstance() {
        return INSTANCE;
    }

    /** The program's folder in the user's home folder. */
    public java.nio.file.Path getHomeDirectory() {
        return java.nio.file.Paths.get(System.getProperty("user.home"), "." + BuildInfo.productName.toLowerCase());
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
}
