package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** The "Translate motion" check box of the keyframe dialog: shows the position fields while it is on. */
public class MotionToggleListener implements ActionListener {

    private final KeyframeDialog dialog;
    private final JPanel settingsWrapper;

    public MotionToggleListener(final KeyframeDialog dialog, final JPanel settingsWrapper) {
        this.dialog = dialog;
        this.settingsWrapper = settingsWrapper;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (((AbstractButton) e.getSource()).isSelected()) {
            settingsWrapper.add(dialog.settingsPanel, "cell 0 2,growx");
        } else {
            settingsWrapper.remove(dialog.settingsPanel);
        }
        settingsWrapper.revalidate();
        dialog.pack();
    }
}
