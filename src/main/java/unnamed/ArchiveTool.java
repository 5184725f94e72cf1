package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

/** Line input from a plain stream, for a console without a terminal (e.g. piped standard input). */
public final class ArchiveTool {

    private ArchiveTool() {
    }

    /** Reads one line (without its end); at the end of the input, an EOFException. */
    public static String readLine(final InputStream in) throws IOException {
        final ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            throw new EOFException();
        }
        return line.toString(Charset.defaultCharset()).trim();
    }

    /** Shows the message and waits for a line: true unless the input has ended. */
    public static boolean confirm(final InputStream in, final String message, final PrintStream out) {
        out.println(message);
        try {
            readLine(in);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
