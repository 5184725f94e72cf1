package unnamed;

import java.io.PrintStream;

import javax.swing.SwingWorker;

/** A loading step: it runs in the background ({@link #execute()}) and reports to the console. */
public class LoadContext extends SwingWorker<Void, Void> {

    private final PrintStream console;

    public LoadContext(final PrintStream console) {
        this.console = console;
    }

    public PrintStream getConsole() {
        return console;
    }

    /** The work of the step, run in the background; a plain context has none. */
    @Override
    protected Void doInBackground() throws Exception {
        return null;
    }
}
