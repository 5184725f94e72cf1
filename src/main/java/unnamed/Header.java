package unnamed;

import java.io.PrintWriter;

/** The writer of settings-file lines. */
public enum Header {
    INSTANCE;

    /** Writes one "key = value" line. */
    public void write(final PrintWriter pw, final String key, final String value) {
        pw.println(key + " = " + value);
    }
}
