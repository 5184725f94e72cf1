package unnamed;

import java.io.PrintStream;

/** What a loading step reports to: the console. */
public class LoadContext {

    private final PrintStream console;

    public LoadContext(final PrintStream console) {
        this.console = console;
    }

    public PrintStream getConsole() {
        return console;
    }
}
