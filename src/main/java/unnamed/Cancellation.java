package unnamed;

import javax.swing.JFrame;

/** The progress of a long computation of a tool: a "please wait" dialog over the main window while it runs. */
public class Cancellation {

    private final JFrame frame;
    private ProgressDialog dialog;

    public Cancellation(final JFrame frame) {
        this.frame = frame;
    }

    /** Shows the progress with its text (none without a progress). */
    public static void start(final Cancellation progress, final String text) {
        if (progress != null) {
            progress.dialog = new ProgressDialog(new Messages(null, text), progress.frame);
            progress.dialog.open();
        }
    }

    /** The dialog's bar always runs without a measure. */
    public void setIndeterminate(final boolean indeterminate) {
    }

    /** Whether the computation was cancelled: its thread was interrupted. */
    public static boolean isActive(final Cancellation progress) {
        return progress != null && Thread.currentThread().isInterrupted();
    }

    /** Closes the progress (none without a progress). */
    public static void hide(final Cancellation progress) {
        if (progress != null && progress.dialog != null) {
            progress.dialog.close();
            progress.dialog = null;
        }
    }
}
