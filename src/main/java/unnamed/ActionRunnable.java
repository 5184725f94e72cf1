/*
 * Wraps a Swing Action as a Runnable, firing it with a newly built event on each run.
 */
package unnamed;

import javax.swing.Action;

class ActionRunnable implements Runnable {
    private final Action action;

    ActionRunnable(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.actionPerformed(new CommandEvent(this, this, 1001, null));
    }
}
