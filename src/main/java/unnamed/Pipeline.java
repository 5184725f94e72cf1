package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

/**
 * Reads the scan files with several threads: each thread takes the next file, fills free buffers with its points
 * (coordinates less the octree's offset) and queues each filled buffer for the writer.
 */
public class Pipeline {

    /** The build is short of memory. */
    public volatile boolean lowMemory;

    private final ExecutorService executor;
    private final Queue<Buffer> pending;
    private final List<Buffer> free;
    private final Source root;
    private final Queue<Buffer> writeQueue = new ConcurrentLinkedQueue<>();
    private final AtomicLong pointsRead = new AtomicLong();
    private final Object updateLock = new Object();
    private boolean updated;
    private final AtomicLong expectedPoints = new AtomicLong();
    private volatile boolean done;
    private volatile Exception error;
    private Consumer<String> log = text -> {
    };

    /** @param bufferPoints points a buffer holds */
    public Pipeline(ExecutorService executor, int bufferPoints, Queue<Buffer> pending, ArrayList<Buffer> buffers,
            BuildSettings settings, Source root) {
        this.executor = executor;
        this.pending = pending;
        this.free = buffers;
        this.root = root;
    }

    /** Where to tell which scan is read. */
    public void attach(ProgressListener listener, Consumer<String> log) {
        this.log = log;
    }

    /** Starts that many reader threads on the files; completes when all files are read (exceptionally on a read error). */
    public CompletableFuture<Void> start(Queue<SourceFile> files, long pointCount, int bufferLimit, int threads) {
        expectedPoints.set(pointCount);
        CompletableFuture<?>[] readers = new CompletableFuture<?>[threads];
        for (int i = 0; i < threads; i++) {
            readers[i] = CompletableFuture.runAsync(() -> readAll(files), executor);
        }
        return CompletableFuture.allOf(readers).whenComplete((result, failure) -> {
            done = true;
            signal();
        });
    }

    private void readAll(Queue<SourceFile> files) {
        while (error == null) {
            SourceFile file;
            synchronized (files) {
                file = files.poll();
            }
            if (file == null) {
                return;
            }
            log.accept("Reading " + file.getName());
            Buffer[] current = {null};
            double[] offset = root.getOffset();
            long read;
            try {
                read = file.read(p -> {
                    if (current[0] == null) {
                        current[0] = take(file);
                    }
                    current[0].add((float) (p[0] - offset[0]), (float) (p[1] - offset[1]), (float) (p[2] - offset[2]),
                            (float) p[3], (int) p[4], (int) p[5], (int) p[6]);
                    pointsRead.incrementAndGet();
                    if (current[0].isFull()) {
                        queue(current[0]);
                        current[0] = null;
                    }
                });
            } catch (IOException e) {
                error = e;
                if (current[0] != null) {
                    queue(current[0]);
                }
                throw new UncheckedIOException(e);
            }
            if (current[0] == null) {
                current[0] = take(file);
            }
            current[0].stale = read < file.getPointCount();
            expectedPoints.addAndGet(read - file.getPointCount());
            queue(current[0]);
        }
    }

    /** A free buffer for the file, waiting until the writer gives one back. */
    private Buffer take(SourceFile file) {
        while (true) {
            Buffer buffer = PointCloudBuilder.pollBuffer(free);
            if (buffer != null) {
                buffer.clear();
                buffer.name = file.getName();
                buffer.root = root;
                writeQueue.add(buffer);
                return buffer;
            }
            LockSupport.parkNanos(1_000_000L);
        }
    }

    private void queue(Buffer buffer) {
        writeQueue.remove(buffer);
        pending.add(buffer);
        signal();
    }

    private void signal() {
        synchronized (updateLock) {
            updated = true;
            updateLock.notifyAll();
        }
    }

    /** Waits up to a second for news (a queued buffer, the end); answers whether there is any since the last call. */
    public boolean hasUpdate() {
        synchronized (updateLock) {
            try {
                if (!updated) {
                    updateLock.wait(1000);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            boolean news = updated;
            updated = false;
            return news;
        }
    }

    /** Share of the counted points read (0..1). */
    public float getProgress() {
        long expected = expectedPoints.get();
        return expected <= 0 ? 1f : Math.min(1f, (float) pointsRead.get() / expected);
    }

    /** The points of the build: those the headers count, corrected by each scan read to its end. */
    public long getPointCount() {
        return expectedPoints.get();
    }

    /** The buffers being filled. */
    public Queue<Buffer> getWriteQueue() {
        return writeQueue;
    }

    public boolean isDone() {
        return done;
    }

    /** The read error that stopped the readers, or null. */
    public Exception getError() {
        return error;
    }
}
