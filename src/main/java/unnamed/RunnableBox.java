/*
 * Box that keeps a Runnable and its owning SettingsDialog2, and runs the task each time runTask is
 * called.
 */
package unnamed;

import javax.swing.Box;

final class RunnableBox extends Box {
	private static final long serialVersionUID = 1L;
	private final Runnable task;
	final SettingsDialog2 owner;

	RunnableBox(SettingsDialog2 f, int axis, Runnable doOnShow) {
		super(axis);
		this.owner=f;
		this.task=doOnShow;
	}

	public void runTask() {
		this.task.run();
	}
}
