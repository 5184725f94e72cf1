package cache;

import java.io.IOException;
import java.io.InputStream;

/** Raw content held by a cache, read as a stream. */
public interface ContentBlob {

    InputStream openStream() throws IOException;
}
