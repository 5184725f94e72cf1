package unnamed;

/** Where the program keeps the files it makes for a project's shapes. */
public final class MenuContext {
    private static final MenuContext INSTANCE = new MenuContext();

    private MenuContext() {
    }

    public static MenuContext getInstance() {
        return INSTANCE;
    }

    /** The folder of temporary files: the work folder of the settings (Settings.getWorkDir). */
    public String getDataDirectory() {
        return PathResolver.preferences().get("workDir", System.getProperty("java.io.tmpdir"));
    }
}
