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
        I18n.setLocale(new java.util.Locale(getLanguage()));
        LookAndFeelManager.currentThemeName = preferences().get("theme.name", LookAndFeelManager.currentThemeName);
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
    /** Notes a message of the settings in the log. */
    public static void report(final String message) {
        Log.logger.info(message);
    }

    public static void setLanguage(final String code) {
        I18n.setLocale(new java.util.Locale(code));
        preferences().put("language", code);
    }

    private static final Selection2 selection = new Selection2();

    /** The program's selection. */
    public static Selection2 getSelection() {
        return selection;
    }

    /** The language chosen in the preferences (such as "en"); the current one while none was chosen. */
    public static String getLanguage() {
        return preferences().get("language", I18n.getLocale().getLanguage());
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

    /** Whether the user asked for the licence's activation (Help > Licence). */
    public boolean requiresActivation() {
        return activationRequested;
    }

    private boolean activationRequested;

    public void setActivationRequested(final boolean activationRequested) {
        this.activationRequested = activationRequested;
    }

    public void setAppContext(final AppContext4 appContext) {
        this.appContext = appContext;
    }

    /** The host of the licence server, as set in the preferences: this machine unless another is set. */
    public static String getLicenseServerHost() {
        return preferences().get("licenseServer.host", "localhost");
    }

    /** The port of the licence server, as set in the preferences. */
    public static int getLicenseServerPort() {
        return preferences().getInt("licenseServer.port", 8080);
    }

    /** This system, as an activation request describes it: operating system, Java and user. */
    public String getFormattedText() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version") + ", Java "
                + System.getProperty("java.version") + ", " + System.getProperty("user.name");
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

    /** Stores the icon size of the tool bars (16, 32 or 48). */
    public static void storeSizeMode(final int sizeMode) {
        preferences().putInt("sizeMode", sizeMode);
    }

    /** The stored icon size of the tool bars; 32 while none was chosen. */
    public static int loadSizeMode() {
        return preferences().getInt("sizeMode", 32);
    }

    /** The folder below which the program keeps its folders: its folder in the user's home folder. */
    public String getBaseDir() {
        return getDefaultPath();
    }

    /** The folder that shared storage is written to, when it is enabled. */
    public String getStoragePath(final BaseDirectory base) {
        return preferences().get("storagePath", java.nio.file.Paths.get(getBaseDir(), "storage").toString());
    }

    public void setStoragePath(final String path) {
        preferences().put("storagePath", path);
    }

    public boolean isStorageEnabled() {
        return preferences().getBoolean("storageEnabled", false);
    }

    public void setStorageEnabled(final String enabled) {
        preferences().putBoolean("storageEnabled", Boolean.parseBoolean(enabled));
    }

    /** The data folder: the one chosen in the preferences, else the current profile's. */
    public java.nio.file.Path getDataDir(final BaseDirectory base) {
        final String chosen = preferences().get("dataDir", null);
        return chosen != null ? java.nio.file.Paths.get(chosen) : resolvePath(base, false);
    }

    public void setDataDir(final String path) {
        preferences().put("dataDir", path);
    }

    /** The size of what the data folder holds, as text ("12 MB"). */
    public String getDataSize(final BaseDirectory base, final boolean create) {
        final java.io.File folder = getDataDir(base).toFile();
        return org.apache.commons.io.FileUtils.byteCountToDisplaySize(
                folder.isDirectory() ? org.apache.commons.io.FileUtils.sizeOfDirectory(folder) : 0);
    }

    /** The cache folder. */
    public java.nio.file.Path getCachePath() {
        return java.nio.file.Paths.get(preferences().get("cachePath", getHomeDirectory().resolve("cache").toString()));
    }

    public void setCachePath(final String path) {
        preferences().put("cachePath", path);
    }

    /** The folder of temporary files. */
    public String getWorkDir() {
        return preferences().get("workDir", System.getProperty("java.io.tmpdir"));
    }

    public void setWorkDir(final String path) {
        preferences().put("workDir", path);
    }

    /** The folder of the user's settings files. */
    public java.nio.file.Path getConfigPath() {
        return java.nio.file.Paths.get(preferences().get("configPath", getSettingsDirectory().toString()));
    }

    public void setConfigPath(final String path) {
        preferences().put("configPath", path);
    }

    /** Whether temporary files are shared (kept in the folder of temporary files). */
    public boolean isFlagEnabled() {
        return preferences().getBoolean("sharedTemp", false);
    }

    public void setFlagEnabled(final String enabled) {
        preferences().putBoolean("sharedTemp", Boolean.parseBoolean(enabled));
    }

    /** The folder the project home chooser is limited to. */
    public String getLimitPath() {
        return getDefaultDirectory().toString();
    }

    /** No folder is fixed by the installation: each can be changed. */
    public boolean isDataDirLocked() {
        return false;
    }

    public boolean isCacheDirLocked() {
        return false;
    }

    public boolean isConfigDirLocked() {
        return false;
    }

    public boolean isWorkDirLocked() {
        return false;
    }

    /** Stores the look and feel theme chosen in the preferences, used from the next start on. */
    public void setTheme(final String themeName) {
        preferences().put("theme.name", themeName);
    }

    /** Writes the stored preferences out now. */
    public void save() {
        try {
            preferences().flush();
        } catch (java.util.prefs.BackingStoreException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** The file items are imported from ({@link ImportDialog}): chosen by the user, import.csv in the data folder at first. */
    public java.nio.file.Path getImportPath() {
        return java.nio.file.Paths.get(preferences().get("import.file", resolvePath(null, false).resolve("import.csv").toString()));
    }

    public void setImportPath(final java.nio.file.Path path) {
        preferences().put("import.file", path.toString());
    }

    /** The user whose items are imported (the items' origin user); empty for every user's. */
    public String getUserFilter() {
        return preferences().get("import.user", "");
    }

    /** Applies the saved preferences: the language to the texts Swing draws itself. */
    public void apply(final BaseDirectory base) {
        prepareSave();
    }
}
