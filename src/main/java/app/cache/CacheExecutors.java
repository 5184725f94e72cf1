package app.cache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** A worker thread of the caches, and the executor running cache jobs on such threads. */
public class CacheExecutors extends Thread {

    public static final Executor DEFAULT_EXECUTOR = Executors.newFixedThreadPool(AbstractCache.defaultPoolSize(), CacheExecutors::new);

    private CacheExecutors(final Runnable job) {
        super(job, "cache-worker");
        setDaemon(true);
    }

    public static boolean isCacheThread(final Thread t) {
        return t instanceof CacheExecutors;
    }
}
