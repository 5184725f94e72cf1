/*
 * Handles an action by putting the panel's node under the node whose name is selected in the name
 * combo, then hides the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSelectedListener implements ActionListener {
        final ItemEditorPanel panel;

        AddSelectedListener(ItemEditorPanel panel) {
            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String selectedName = (String) this.panel.nameCombo.getSelectedItem();
            SceneNode selectedNode = this.panel.itemsByName.get(selectedName);
            // If the selected name matches no node, the tree is left unchanged, but the panel is
            // still hidden.
            if (selectedNode != null) {
                // Both links are set, so the child points to its parent and the parent's child
                // list contains it.
                this.panel.node.setParent(selectedNode);
                selectedNode.getChildren().add(this.panel.node);
            }
            this.panel.setVisible(false);
        }
    }
