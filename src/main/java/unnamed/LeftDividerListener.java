package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/** The split pane's left one-touch button opened the creation (right) side: the right button, which closes it, shows instead. */
public class LeftDividerListener implements ActionListener {

    private final CreationToolbar toolbar;

    public LeftDividerListener(final CreationToolbar toolbar, final JFrame frame, final String command,
            final JButton button) {
        this.toolbar = toolbar;
        button.setActionCommand(command);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolbar.dividerLeftButton.setVisible(false);
        toolbar.dividerRightButton.setVisible(true);
    }
}
