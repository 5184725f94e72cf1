package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Follows a point-cloud build: its progress and buffer use (0..1) and the scans that ended early. */
public class ProgressListener {

    private volatile float progress;
    private volatile float usage;
    private final List<String> reported = new CopyOnWriteArrayList<>();

    /** The build read this share of the points and uses this share of its buffers. */
    public void accept(float progress, float usage) {
        this.progress = progress;
        this.usage = usage;
    }

    /** The scan of that name ended before the points its header counts. */
    public void report(String name) {
        reported.add(name);
    }
}
