package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/** A data stream read by the model loaders. */
public class DataSource2 extends DataInputStream {

    public DataSource2(InputStream in) {
        super(in);
    }
}
