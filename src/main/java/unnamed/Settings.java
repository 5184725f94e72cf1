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
}
