/*
 * Radio button listener that enables the editor panel's dependent field and control while its
 * button is selected, and disables them otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioEnableListener implements ActionListener {

    final ItemEditorPanel panel;

    RadioEnableListener(ItemEditorPanel editor) {
        panel = editor;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final boolean selected = ((JRadioButton) actionEvent.getSource()).isSelected();
        // Each dependent component may be null and is checked separately.
        if (panel.dependentField != null) {
            panel.dependentField.setEnabled(selected);
        }
        if (panel.dependentControl != null) {
            panel.dependentControl.setEnabled(selected);
        }
    }
}
