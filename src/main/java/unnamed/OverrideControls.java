package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/** The route override controls of a track's transform window: check box, route combo, edit button, chosen route. */
class OverrideControls {
    JCheckBox checkBox;
    JComboBox<String> comboBox;
    JButton editButton;
    Route selectedGroup;
}
