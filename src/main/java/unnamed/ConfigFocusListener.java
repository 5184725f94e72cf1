/*
 * Keeps the controller's focus handler tracking an EditDialog, registering it when its window
 * gains focus and unregistering it as soon as focus leaves.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class ConfigFocusListener implements WindowFocusListener{

	final EditDialog view;
	private final Context7 controller;

	ConfigFocusListener(EditDialog view, Context7 controller) {
		this.view = view;
		this.controller = controller;
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		controller.getFocusHandler().unregister(view);
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		controller.getFocusHandler().register(view);
	}

}
