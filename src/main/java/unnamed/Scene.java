package unnamed;

/** The application context: one per run, reached through {@link #getInstance()}. */
public class Scene {

    private static Scene instance;

    protected Scene() {
        instance = this;
    }

    public static Scene getInstance() {
        return instance;
    }

    /** Whether the alternate logo, splash and banner images are shown instead of the default ones. */
    public boolean usesAlternateImages() {
        return false;
    }
}
