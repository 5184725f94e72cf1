/*
 * Opens the material editor for the node whose name is selected in the panel's name combo, after
 * converting that node's target to a group item.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenChosenListener implements ActionListener {
    final ItemEditorPanel panel;

    OpenChosenListener(ItemEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String chosenName = (String) this.panel.nameCombo.getSelectedItem();
        // The node comes from looking up the selected name in itemsByName.
        Node3 node = this.panel.itemsByName.get(chosenName)
                .getTarget();
        Object cachedContent = null;
        Item2 item = FormUtils.asGroup(node);
        this.panel.storeInfo.editMaterials(item, this.panel);
    }
}
