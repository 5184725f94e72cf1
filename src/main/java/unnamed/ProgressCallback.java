package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** The progress of a running task, as a count. */
public class ProgressCallback extends AtomicLong {

    public ProgressCallback() {
        super();
    }
}
