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

    private final Settings2 settings = new Settings2();

    /** The step's parameters, by name (the part it loads for, ...). */
    public Settings2 getSettings() {
        return settings;
    }

    private ProgressTracker tracker;

    /** The stages the step reports its progress in; null when it reports a share only. */
    public ProgressTracker getTracker() {
        return tracker;
    }

    /** Sets the share done from outside the step, kept within 0 to 100. */
    public void reportProgress(final int progress) {
        setProgress(Math.max(0, Math.min(100, progress)));
    }

    /** Obfuscator flag: 0 keeps the plain path (one field set per name). */
    public static int primaryFlag() {
        return 0;
    }

    /** Obfuscator flag: non-zero keeps the plain path. */
    public static int secondaryFlag() {
        return 1;
    }

    /** The work of the step, run in the background; a plain context has none. */
    @Override
    protected Void doInBackground() throws Exception {
        return null;
    }
}
