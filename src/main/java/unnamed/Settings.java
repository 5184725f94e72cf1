package unnamed;

/** The program's settings: the current profile, the log folder, the version and the licence edition. */
public class Settings extends PathResolver {

    private final ProfileStore profileStore;
    private final String logFolder;
    private CardFormat format;
    private String projectPath;
    private final ApplicationInfo applicationInfo = new ApplicationInfo();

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

    /** The data folder last chosen: the marker of the project's own one, or the custom folder as typed. */
    private String lastProject = "";

    /** Whether the base folder is fixed (not to be edited). */
    private boolean readOnly = false;

    /** Whether only one data-folder choice (the one that applies) is shown. */
    private boolean simpleMode = false;

    /** Whether the user is asked before a data folder that holds files is used. */
    private boolean confirmNonEmpty = true;

    /** The licence context; null while no licence is active. */
    private AppContext4 appContext;

    /** Shows the program's texts in the language of the code (such as "en"). */
    public static void setLanguage(final String code) {
        I18n.setLocale(new java.util.Locale(code));
    }

    /** Applies the chosen language to the texts Swing draws itself (buttons of option panes, file choosers). */
    public void prepareSave() {
        java.util.Locale.setDefault(I18n.getLocale());
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isSimpleMode() {
        return simpleMode;
    }

    /** Whether the user is asked before a data folder that holds files is used. */
    public boolean canOverwrite() {
        return confirmNonEmpty;
    }

    public AppContext4 getAppContext() {
        return appContext;
    }

    /** The base folder offered first: the program's folder in the user's home folder. */
    public String getDefaultPath() {
        return java.nio.file.Paths.get(System.getProperty("user.home"), BuildInfo.productName).toString();
    }

    /** The base folder of the data folders. */
    public java.nio.file.Path getDefaultDirectory() {
        return java.nio.file.Paths.get(projectPath == null || projectPath.isEmpty() ? getDefaultPath() : projectPath);
    }

    /** The folder below the base folder that holds the projects' data folders (one per project name). */
    public String getProjectName() {
        return "data";
    }

    /** The data folder offered when no custom one was chosen: relative, so below the base folder. */
    public String getDefaultName() {
        return getProjectName();
    }

    public String getLastProject() {
        return lastProject;
    }

    public void setLastProject(final String lastProject) {
        this.lastProject = lastProject;
    }

    /** Whether the project has a data folder of its own, which it can keep using. */
    public boolean isProjectAllowed(final ProjectFile project) {
        return project != null && project.getDataDir().toFile().isDirectory();
    }

    /**
     * The data folder a path text names for the project: an absolute path as it is; a relative one below the base
     * folder, in the project's own folder there (named as the project folder). Made on disk when create is set.
     */
    public java.nio.file.Path resolveProjectPath(final ProjectFile project, final boolean create, final String text) {
        java.nio.file.Path path = java.nio.file.Paths.get(text);
        if (!path.isAbsolute()) {
            path = getDefaultDirectory().resolve(path);
            if (project != null) {
                path = path.resolve(project.getPath().toAbsolutePath().getFileName().toString());
            }
        }
        if (create) {
            path.toFile().mkdirs();
        }
        return path;
    }

    /** The display name of the skin (look and feel theme) in use. */
    public String getDisplayName() {
        return LookAndFeelManager.getThemeName();
    }

    /** The project path chosen at start in the project location dialog, null before. */
    public String getProjectFileName() {
        return projectPath;
    }

    /** Sets the project path chosen in the project location dialog. */
    public void setProjectPath(final String projectPath) {
        this.projectPath = projectPath;
    }

    /** The folder the project's export file is written to; made on disk when create is set. */
    public java.nio.file.Path getExportDirectory(final ProjectFile project, final boolean create) {
        final java.nio.file.Path directory = project.getExportFilePath().toAbsolutePath().getParent();
        if (create) {
            directory.toFile().mkdirs();
        }
        return directory;
    }

    /** The installed application: its version. */
    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /** The name of the survey file in a project folder. */
    public static String getSurveyFileName() {
        return "survey.psp";
    }

    /**
     * Reads the program's settings again after a site project's launch file was written. The settings are held in
     * memory by their owner and no site file stores any: nothing to read again.
     */
    public static void reload() {
    }

    /** What the licence's integrity check runs on: these settings. */
    public Object getCheckTarget() {
        return this;
    }

    /** Whether the licence must be activated: while the licence context holds no valid licence. */
    public boolean requiresActivation() {
        return appContext == null || !appContext.isValid();
    }

    /** The name the program's licence store files start with: the product's name. */
    public String getConfigName() {
        return BuildInfo.productName;
    }

    /** The folder the program is installed in (and started from). */
    public String getInstallPath() {
        return System.getProperty("user.dir");
    }

    /** The row size the path chooser shows its tree with ("small", "medium", "large"). */
    private String viewMode = "";

    public String getViewMode() {
        return viewMode;
    }

    public void setViewMode(final String viewMode) {
        this.viewMode = viewMode;
    }

    /** The folder the project's resources lie in: the current project's folder, the base directory's while none is. */
    public java.nio.file.Path getBasePath(final BaseDirectory base) {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        return (project != null ? project.getPath() : base.getLocation()).toAbsolutePath().normalize();
    }

    /** The text of the folder the project's resources lie in (see {@link #getBasePath}). */
    public String getPathText(final BaseDirectory base) {
        return getBasePath(base).toString();
    }

    /** Stores the settings for the base directory: they are held in memory by their owner (see {@link #reload()}). */
    public void save(final BaseDirectory base) {
    }
}
