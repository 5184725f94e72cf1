package unnamed;

/** The scene of a project: the root state its models and notes are added to, and the notice of its changes. */
public class SceneController {

    private final ExportContext project;

    public SceneController(final ExportContext project) {
        this.project = project;
    }

    /** The scene's root state: the program's current session (its default group while it has none), of the project. */
    public AppState2 getCurrentState() {
        final AppState2 currentState = java.util.Objects.requireNonNullElseGet(Environment.getCurrentState(true),
                () -> Environment.getInstance().getModelFactory().getDefaultGroup());
        if (currentState.getInfo() == null) {
            currentState.setInfo(project);
        }
        return currentState;
    }

    /** Announces a change of a group of the scene. */
    public void notifyChange(final ModelChangeType type, final Context6 group, final boolean recursive,
            final ChangeScope scope) {
        group.getState().notifyChange(type, recursive, scope); // the state tells the scene
    }
}
