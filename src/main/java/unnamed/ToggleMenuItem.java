/*
 * A checkbox menu item that shows a ToggleModel's label and checked state; a single left-button
 * press passes the negated state to the model's onToggle callback, then rereads the model.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;

final class ToggleMenuItem extends JCheckBoxMenuItem {
	
	final ToggleModel model;
	
	ToggleMenuItem(ToggleModel model) {
		this.model = model;
		refresh();
	}
	
	private void refresh() {
		setText(model.getLabel());
		setSelected(model.isChecked());
	}
	
	/*
	 * Toggles the model on a single left press; release events are not passed on.
	 */
	@Override
    protected void processMouseEvent(MouseEvent e) {
		final Flag[] flags = ContextMenuShower.getFlags();
		if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 1
				&& e.getButton() == MouseEvent.BUTTON1) {
			// The model is not changed here; refresh shows whatever state onToggle leaves behind.
			final boolean b = !model.isChecked();
			if (model.onToggle != null) {
				model.onToggle.accept(b);
			}
			refresh();
			if (flags == null) {
				return;
			}
		}
		if (e.getID() != MouseEvent.MOUSE_RELEASED) {
			super.processMouseEvent(e);
		}
	}
}
