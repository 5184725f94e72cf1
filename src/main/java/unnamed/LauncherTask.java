package unnamed;

import javax.swing.JFrame;

/** Shows the form in a window of its own. */
class LauncherTask implements Runnable {

	@Override
	public void run() {
		JFrame frame = new JFrame();
		// Closing disposes only this window; nothing calls System.exit.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(new FormPanel());
		frame.pack();
		frame.setVisible(true);
	}
}
