package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Toggles whether the tag analysis window stays on top of the others. */
public class OnTopToggleAction extends AbstractAction {

    private final MainFrame2 window;

    public OnTopToggleAction(final MainFrame2 window, final String name) {
        super(name);
        this.window = window;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        MainFrame2.alwaysOnTop = !MainFrame2.alwaysOnTop;
        window.frame.setAlwaysOnTop(MainFrame2.alwaysOnTop);
    }
}
