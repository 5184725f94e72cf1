package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Opens the edition choice on the edition given and lists its features; closing it from the frame cancels it. */
public class ModeSelectionWindowListener extends WindowAdapter {

    private final ModeSelectionDialog dialog;
    private final CardFormat mode;

    public ModeSelectionWindowListener(final ModeSelectionDialog dialog, final CardFormat mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void windowOpened(final WindowEvent e) {
        (mode == CardFormat.EDFAVANCEE ? dialog.advancedRadio : dialog.standardRadio).setSelected(true);
        dialog.populateResults();
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.cancel();
    }
}
