package unnamed;

/** Adds tracks to the sequence of a track: the sequence's keyframe dialog, opened from the track's "Add node". */
public class AddDialog extends KeyframeDialog {

    private static final long serialVersionUID = 1L;

    public AddDialog(final String title, final MainWindow window, final SceneNode node) {
        super(title, window, (Group4) node.getOwner());
    }
}
