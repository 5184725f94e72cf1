package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/** Splits a rule script into tokens and closes its reader at the end. */
public class TokenReader extends StreamTokenizer {

    private final Reader reader;

    public TokenReader(Reader reader) {
        super(reader);
        this.reader = reader;
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException ex) {
            Log.logger.warn(Log.stackTrace(ex));
        }
    }
}
