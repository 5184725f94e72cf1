package unnamed;

/** The editor of a track's item: the track's records window, opened from the track's "Edit item". */
public class ItemEditorPanel extends RecordFrame {

    private static final long serialVersionUID = 1L;

    public ItemEditorPanel(final String title, final MainWindow window, final SceneNode node) {
        super(title, window, node);
        buildUi();
    }
}
