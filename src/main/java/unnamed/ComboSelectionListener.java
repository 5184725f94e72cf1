package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Makes the item chosen in the filter panel's combo box the active one of its folder. */
public class ComboSelectionListener implements ActionListener {
    private final TagFilterPanel panel;

    public ComboSelectionListener(TagFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object chosen = panel.comboBox.getSelectedItem();
        if (chosen instanceof Item) {
            Environment.getInstance().select((Item) chosen);
        }
    }
}
