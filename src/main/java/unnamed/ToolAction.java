package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the direction typed into a direction editor's fields. */
public class ToolAction implements ActionListener {

    private final MapView panel;

    public ToolAction(final MapView panel, final String command) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.apply(VectorType.DIR3, panel.getPosition(), true);
    }
}
