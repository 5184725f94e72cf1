package unnamed;

/** The scene of a project: the root state its models and notes are added to, and the notice of its changes. */
public class SceneController {

    private final AppState2 currentState;

    public SceneController(final ExportContext project) {
        currentState = new AppState2((String) null);
        currentState.setInfo(project);
    }

    /** The scene's root state. */
    public AppState2 getCurrentState() {
        return currentState;
    }

    /** Announces a change of a group of the scene. */
    public void notifyChange(final ModelChangeType type, final Context6 group, final boolean recursive,
            final ChangeScope scope) {
        group.getState().notifyChange(type, recursive, scope); // the state tells the scene
    }
}
