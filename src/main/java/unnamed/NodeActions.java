package unnamed;

/** The commands of a track in the keyframe editor's node list: attach its item to its target, or detach it. */
public class NodeActions {

    /** Attaches the track's item to its target again. */
    public void attach(final MainWindow wnd, final SceneNode node) {
        // Passes the window and node on to ActionDialogs; nothing is checked here.
        ActionDialogs.a(wnd, node);
    }

    /** Detaches the track's item from its target, after confirmation. */
    public void detach(final MainWindow wnd, final SceneNode node) {
        ActionDialogs.d(wnd, node);
    }
}
