package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Centers the dialog over the application window whenever it is shown.
 */
class ShowCenteringListener extends ComponentAdapter{
	final ContentDialog dialog;

	ShowCenteringListener(ContentDialog contentDialog) {
		dialog = contentDialog;
	}

	@Override
	public void componentShown(ComponentEvent ev) {
		Scene app = Scene.getInstance();
		dialog.setLocationRelativeTo(app.getFrame());
		dialog.onShown();
	}

	@Override
	public void componentHidden(ComponentEvent ev) {}
}
