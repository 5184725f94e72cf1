package unnamed;

import javax.swing.JPanel;

/** The position fields of the keyframe dialog, shown while "Translate motion" is on. */
public class KeyframeTransformPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public KeyframeTransformPanel(final KeyframeDialog dialog) {
    }
}
