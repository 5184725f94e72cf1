package unnamed;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** One row of the licensed modules list: the module's name and whether the licence grants it. */
public class ItemRow extends JPanel {

    private static final long serialVersionUID = 1L;

    public ItemRow(final ExportFormat2 module) {
        setLayout(new MigLayout("insets 2", "[grow][]", "[]"));
        add(new JLabel(module.getLabel()), "cell 0 0");
        final JLabel state = new JLabel(Messages.get(module.isEnabled() ? "modules.licensed" : "modules.unlicensed"));
        state.setForeground(module.isEnabled() ? new Color(0, 130, 0) : Color.RED);
        add(state, "cell 1 0");
    }
}
