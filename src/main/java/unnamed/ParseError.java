package unnamed;

/** An error in a rule script, with the line it was found on. */
public class ParseError extends Exception {

    private final int line;

    public ParseError(String message, int line) {
        super(message);
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    @Override
    public String toString() {
        return "Line " + line + ": " + getMessage();
    }
}
