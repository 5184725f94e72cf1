package unnamed;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Thread pools per disk (file-system root), so that the tasks reading or writing one disk share one pool. */
public final class DiskExecutors {

    private static final Map<String, ExecutorService> EXECUTORS = new ConcurrentHashMap<>();

    private DiskExecutors() {
    }

    /** The pool of the disk the path lies on (one pool for paths without a root). */
    public static ExecutorService forPath(Path path) {
        String disk = path == null ? "" : String.valueOf(path.getRoot());
        return EXECUTORS.computeIfAbsent(disk, d -> Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "disk " + d);
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** The threads each disk keeps busy writing, which the work threads leave to it. */
    public static int threadsPerDisk() {
        return 1;
    }
}
