package unnamed;

/** The program's settings: the current profile, the log folder, the version and the licence edition. */
public class Settings {

    private final ProfileStore profileStore;
    private final String logFolder;
    private CardFormat format;

    public Settings(final ProfileStore profileStore, final String logFolder) {
        this.profileStore = profileStore;
        this.logFolder = logFolder;
    }

    public ProfileStore getProfileStore() {
        return profileStore;
    }

    /** The folder the per-profile log files are written to. */
    public String getLogFolder() {
        return logFolder;
    }

    /** The program's version. */
    public String getVersion() {
        return BuildInfo.version;
    }

    /** The licence edition, null while no licence has set one. */
    public CardFormat getFormat() {
        return format;
    }

    /** The current profile's data folder, below the base directory when there is one; made on disk when create is set. */
    public java.nio.file.Path resolvePath(final BaseDirectory base, final boolean create) {
        final java.nio.file.Path path = base == null ? java.nio.file.Paths.get(profileStore.getFolder())
                : base.getLocation().resolve(profileStore.getFolder());
        if (create) {
            path.toFile().mkdirs();
        }
        return path;
    }

    /** The display name of the skin (look and feel theme) in use. */
    public String getDisplayName() {
        return LookAndFeelManager.getThemeName();
    }
}
