package unnamed;

/** The records window of a keyframe's track, opened from the item editor's keyframe table. */
class RecordSubFrame extends RecordFrame {

    private static final long serialVersionUID = 1L;

    final TableMouseListener listener;

    RecordSubFrame(final TableMouseListener listener, final String title, final MainWindow window,
            final SceneNode node) {
        super(title, window, node);
        this.listener = listener;
    }
}
