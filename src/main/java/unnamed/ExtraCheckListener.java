package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The "More" check box of a track's properties panel: shows the details (length, links, position, material). */
public class ExtraCheckListener implements ActionListener {

    private final ItemPropertiesPanel panel;

    public ExtraCheckListener(final ItemPropertiesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (((javax.swing.AbstractButton) e.getSource()).isSelected()) {
            panel.add(panel.detailsPanel, "cell 0 2,grow");
        } else {
            panel.remove(panel.detailsPanel);
        }
        panel.revalidate();
        final java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(panel);
        if (window != null) {
            window.pack();
        }
    }
}
