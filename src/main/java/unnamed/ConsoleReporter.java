package unnamed;

/** Reports the progress of a start on the console. */
public class ConsoleReporter implements StatusReporter {

    /** A reporter for the shell's start. */
    public ConsoleReporter(final ConsoleShell shell) {
    }

    @Override
    public void setStatus(final String status) {
        System.out.println(status);
    }

    @Override
    public void setProgress(final double fraction) {
        System.out.println(Math.round(fraction * 100) + " %");
    }

    @Override
    public void hideWindow() {
    }
}
