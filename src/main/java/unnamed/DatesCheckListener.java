package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/** The "Use dates" check box of a records window: enables the date buttons while it is on. */
public class DatesCheckListener implements ActionListener {

    private final RecordFrame frame;
    private final JPanel datePanel;

    public DatesCheckListener(final RecordFrame frame, final JPanel datePanel) {
        this.frame = frame;
        this.datePanel = datePanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        for (final Component c : datePanel.getComponents()) {
            c.setEnabled(frame.checkBox.isSelected());
        }
    }
}
