/*
 * Turns closing the submission dialog's window into a call to the dialog's cancel, so the close
 * box acts like cancelling.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the submission dialog's window cancels it. */
class SubmissionWindowListener extends WindowAdapter {

    final SubmissionDialog owner;

    SubmissionWindowListener(final SubmissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        owner.cancel();
    }
}
