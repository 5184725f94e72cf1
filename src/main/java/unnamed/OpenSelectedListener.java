/*
 * Opens the material editor for the target of the panel's own node, not a combo choice, after
 * converting it to a group item.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenSelectedListener implements ActionListener {
    final ItemEditorPanel panel;

    OpenSelectedListener(ItemEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Node3 selected = this.panel.node.getTarget();
        Object result = null;
        Item2 item = FormUtils.asGroup(selected);
        // The panel is passed along with the item.
        this.panel.storeInfo.editMaterials(item, this.panel);
    }
}
