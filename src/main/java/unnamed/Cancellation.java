package unnamed;

import javax.swing.JFrame;

/** The progress of a long computation of a tool: a "please wait" dialog over the main window while it runs. */
public class Cancellation {

    private final JFrame frame;
    private ProgressDialog dialog;
    private String text;

    public Cancellation(final JFrame frame) {
        this.frame = frame;
    }

    /** Shows the progress with its text (none without a progress). */
    public static void start(final Cancellation progress, final String text) {
        if (progress != null) {
            progress.text = text;
            progress.dialog = new ProgressDialog(new Messages(null, text), progress.frame);
            progress.dialog.open();
        }
    }

    /** Shows how far the computation is, in percent, after the progress's text (none without a progress). */
    public static void setProgressStatic(final Cancellation progress, final double percent) {
        if (progress != null && progress.dialog != null) {
            progress.dialog.setMessage(new Messages(null, progress.text + " " + Math.round(percent) + " %"));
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
