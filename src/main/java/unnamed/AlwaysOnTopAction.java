package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Keeps the part list window over the other windows, or not (the toggle's state). */
public class AlwaysOnTopAction extends AbstractAction {

    private final MainWindow3 window;

    public AlwaysOnTopAction(final MainWindow3 window, final String name) {
        super(name);
        this.window = window;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        window.setAlwaysOnTop(!window.isAlwaysOnTop());
        window.alwaysOnTopButton.setSelected(window.isAlwaysOnTop());
    }
}
