package unnamed;

import java.io.PrintWriter;

/** The writer of settings-file lines. */
public enum Header {
    INSTANCE;

    /** Writes one "key = value" line. */
    public void write(final PrintWriter pw, final String key, final String value) {
        pw.println(key + " = " + value);
    }

    /** The start of a header file's comment lines. */
    public String prefix() {
        return "# ";
    }

    /** The text of the format with the value. */
    public String format(final String format, final String value) {
        return String.format(format, value);
    }
}
