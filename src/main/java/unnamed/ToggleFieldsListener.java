/*
 * Shows or hides six editor controls together, following the state of the check box that fired the
 * event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ToggleFieldsListener implements ActionListener {
    final ItemEditorPanel panel;

    ToggleFieldsListener(ItemEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast requires this listener to be registered only on a JCheckBox; any other event
        // source throws ClassCastException.
        JCheckBox checkBox = (JCheckBox) e.getSource();
        boolean selected = checkBox.isSelected();
        // Each control gets the same flag for both visibility and enabled state, so hidden
        // controls are also disabled.
        this.panel.statusLabel.setVisible(selected);
        this.panel.statusLabel.setEnabled(selected);
        this.panel.columnCombo.setVisible(selected);
        this.panel.columnCombo.setEnabled(selected);
        this.panel.addButton.setVisible(selected);
        this.panel.addButton.setEnabled(selected);
        this.panel.hintLabel.setVisible(selected);
        this.panel.hintLabel.setEnabled(selected);
        this.panel.secondColumnCombo.setVisible(selected);
        this.panel.secondColumnCombo.setEnabled(selected);
        this.panel.editButton.setVisible(selected);
        this.panel.editButton.setEnabled(selected);
    }
}
