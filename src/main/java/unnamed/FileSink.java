/*
 * Writes text lines to a file in UTF-8 through a buffer; lines may wait in the buffer until close,
 * so callers must close the sink, for instance with try-with-resources.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** A text file the items are written to, one line each. */
public class FileSink implements Closeable {

    private final BufferedWriter out;

    public FileSink(final File file) throws IOException {
        // Opening the writer creates the file, or empties one already there.
        out = new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8));
    }

    public void writeLine(final String line) throws IOException {
        out.write(line);
        // Each line ends with the platform's line separator, not a fixed newline character.
        out.newLine();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
