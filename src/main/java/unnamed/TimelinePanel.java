package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The middle panel of the keyframe dialog: the sections the flags ask for (1 the sequence's settings, 2 its keyframe
 * table, 4 the editor of a new keyframe), built by the dialog, one under the other.
 */
public class TimelinePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public TimelinePanel(final KeyframeDialog dialog, final byte flags) {
        setLayout(new MigLayout("", "[grow]", "[][grow]"));
        if ((flags & 1) != 0) {
            final JPanel settingsWrapper = new JPanel();
            add(settingsWrapper, "cell 0 0,growx");
            dialog.initTransformPanel(settingsWrapper);
        }
        final JPanel keyframeWrapper = new JPanel(new MigLayout("", "[grow]", "[grow][]"));
        add(keyframeWrapper, "cell 0 1,grow");
        if ((flags & 2) != 0) {
            dialog.initTablePanel(keyframeWrapper, new JPanel());
        }
        if ((flags & 4) != 0) {
            dialog.addEditorPanel(keyframeWrapper, new JPanel());
        }
    }
}
