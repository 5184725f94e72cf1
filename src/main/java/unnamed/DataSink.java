package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** The output a model stream is written to. */
public class DataSink extends DataOutputStream {

    public DataSink(OutputStream out) {
        super(out);
    }
}
