/*
 * Registers a ListFrame with the controller's focus handler while its window holds focus, and
 * unregisters it when that focus is lost.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class EditorFocusListener implements WindowFocusListener{

	final ListFrame view;
	private final Context7 controller;

	EditorFocusListener(ListFrame view, Context7 controller) {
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
