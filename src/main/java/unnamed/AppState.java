package unnamed;

/** The program's configuration: one per run. */
public final class AppState {

    private static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }
}
