package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/** The split pane's right one-touch button closed the creation (right) side: the left button, which opens it, shows instead. */
public class RightDividerListener implements ActionListener {

    private final CreationToolbar toolbar;

    public RightDividerListener(final CreationToolbar toolbar, final JFrame frame, final String command,
            final JButton button) {
        this.toolbar = toolbar;
        button.setActionCommand(command);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolbar.dividerRightButton.setVisible(false);
        toolbar.dividerLeftButton.setVisible(true);
    }
}
