package unnamed;

/** The editor of a timeline track: a dialog with the track's properties; OK writes them back to the track. */
public class TrackEditor {

    /** Opens the editor of the track. */
    public void edit(final MainWindow wnd, final SceneNode node) {
        final BaseDialog dialog = new BaseDialog(node.getLabel(), wnd,
                (byte) (BaseDialog.FLAG_MIDDLE | BaseDialog.FLAG_BOTTOM)) {
            private static final long serialVersionUID = 1L;
            private ItemPropertiesPanel panel;

            @Override
            protected void onMiddlePanelReady() {
                panel = new ItemPropertiesPanel(this, node);
                middlePanel.add(panel);
            }

            @Override
            protected void onOk() {
                panel.applyEdits();
            }
        };
        dialog.buildUi();
        dialog.pack();
        dialog.setVisible(true);
    }
}
