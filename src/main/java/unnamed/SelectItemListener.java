/*
 * On any action, turns the config panel's node target into a group and passes it to material
 * editing with the panel's owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectItemListener implements ActionListener {
	
	final ConfigPanel panel;
	
	SelectItemListener(ConfigPanel owner) {
		panel = owner;
	}
	
	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		final Node3 node = panel.node.getTarget();
		final Item2 group = FormUtils.asGroup(node);
		panel.storeInfo.editMaterials(group, ConfigPanel.getOwner(panel));
	}
}
