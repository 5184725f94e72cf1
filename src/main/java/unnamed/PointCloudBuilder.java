package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;

import cache.OctreeOptions;

import app.cache.AbstractCache;

import app.cache.ProjectionMode;

import org.jogamp.vecmath.Point2d;

import org.jogamp.vecmath.Point3d;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jogamp.vecmath.Point2f;

public class PointCloudBuilder {

    private static final List<Point2f> RANGES;
    private static final int MAX_CACHE_BYTES = 10485760;
    private static final int FLUSH_INTERVAL_MILLIS = 10000;
    public static final long DELAY_MILLIS = 3000L;
    static final int BUFFER_POINTS = 100000;
    public static final int DEFAULT_BUFFER_LIMIT = 500;
    private static final float FILL_RATIO = 0.6F;

    private ExecutorService writerExecutor, workExecutor, indexExecutor;
    private ArrayList<Buffer> buffers = new ArrayList<>();

    private Queue<Buffer> pendingBuffers = new ConcurrentLinkedDeque<>();
    private final PathRegistry pathRegistry;

    public ArrayList<Buffer> getBuffers() {
        return buffers;
    }

    public Queue<Buffer> getPendingBuffers() {
        return pendingBuffers;
    }

    private boolean finished;
    private ScanResult indexInput;
    private Pipeline pipeline;

    public Queue<Buffer> getPipelineQueue() {
        return pipeline != null ? pipeline.getWriteQueue() : null;
    }

    private IndexType getIndexType() {
        return getSettings().indexType;
    }
    private int threadCount;

    public Pipeline getPipeline() {
        return pipeline;
    }

    private static long totalBytesCached = 0L;
    private static long pointsProcessed = 0L;
    private static long bytesProcessed = 0L;

    private ExecutorService singleExecutor;
    private Octree octree = null;

    /**
     * Start time of the build.
     */
    private long startTime;

    private String statusText = "";

    /**
     * Source data size (in points).
     */
    private long sizeLimit;
    private long pointCount;

    /**
     * Progress (0..1).
     */
    private float progress = 0.f;

    /**
     * Buffer usage percentage (0..1).
     */
    private float usage = 0.f;

    /**
     * Whether a build is running.
     */
    private volatile boolean busy = false;

    /**
     * Max number of cached buffers allowed.
     */
    private int bufferLimit = DEFAULT_BUFFER_LIMIT;

    protected TreeHolder<Octree> treeHolder;

    private static volatile int currentMode;
    private static final String[] STRINGS;

    /**
     * Get start time of this build.
     *
     * @return the start time
     */
    public long getStartTime() {
        return startTime;
    }

    public Octree getOctree() {
        return octree;
    }

    public float getProgressPercent() {
        return progress * 100;
    }

    public float getUsagePercent() {
        return usage * 100;
    }

    public TreeHolder<Octree> getTreeHolder() {
        return treeHolder;
    }

    public BuildSettings getSettings() {
        return treeHolder == null ? null : treeHolder.settings;
    }

    public int getBufferLimit() {
        return bufferLimit;
    }

    public boolean isBusy() {
        return busy;
    }

    public void adjustBufferLimit(int count, int reset) {
        for (int i = 0; ; i++) {
            if (i >= count) break;
            if (reset != 0) {
                allocateBuffer(buffers, getSettings().format);
            } else {
                discardBuffer(buffers);
            }
        }
        if (reset == 0) {
            bufferLimit -= count;
        } else {
            bufferLimit += count;
        }
    }

    int resolvePathId(String relPath) {
        pathRegistry.register(relPath);
        return pathRegistry.indexOf(relPath);
    }

    public PointCloudBuilder(TreeHolder<Octree> holder) {
        treeHolder = holder;
        pathRegistry = new PathRegistry(treeHolder.settings, false);
    }

    public PointCloudBuilder(@NonNull BuildSettings settings) {
        treeHolder = new TreeHolder<>(Octree.class, null, settings);
        pathRegistry = new PathRegistry(settings, false);
    }

    public static void offerBuffer(List<Buffer> bufferList, int maxBuffers, Buffer buffer) {
        synchronized (bufferList) {
            if (bufferList == null || bufferList.size() >= maxBuffers) {
                return;
            }
            buffer.clear();
            bufferList.add(buffer);
        }
    }

    public static Buffer pollBuffer(List<Buffer> bufferList) {
        synchronized (bufferList) {
            if (bufferList == null || bufferList.isEmpty()) return null;
            return bufferList.remove(0);
        }
    }

    public static void allocateBuffer(List<Buffer> bufferList, Component2 fmt) {
        synchronized (bufferList) {
            if (bufferList == null) return;
            int len = BUFFER_POINTS * fmt.pointSize();
            Buffer buffer = new Buffer("", ByteBuffer.allocateDirect(len), BUFFER_POINTS);
            bufferList.add(buffer);
        }
    }
    public static void discardBuffer(List<Buffer> bufferList) {
        synchronized (bufferList) {
            if (bufferList == null) return;
            if (bufferList.isEmpty()) return;
            Buffer remove = bufferList.remove(0);
            remove = null;
        }
    }

    /**
     * Build a new point cloud asynchronously.
     * @param cons progress listener
     * @param textConsumer log text output
     */
    public CompletableFuture<Exception> buildAsync(ProgressListener cons, Consumer<String> textConsumer) {
        CompletableFuture<ProgressListener> progFut = CompletableFuture.completedFuture(cons);
        CompletableFuture<Consumer<String>> logFut = CompletableFuture.completedFuture(textConsumer);
        CompletableFuture<Exception> resultFuture = progFut.thenCombineAsync(logFut,this::runBuild);
        return resultFuture;
    }

    /**
     * Run the point cloud build process.
     *
     * @param listener        progress displays
     * @param logTextConsumer text log display
     * @return exception if any error occurs
     */
    public Exception runBuild(ProgressListener listener, Consumer<String> logTextConsumer) {
        int mode = getMode();
        if (listener == null) {
            return runBuild(new ProgressListener(), logTextConsumer);
        }
        if (logTextConsumer == null) {
            return runBuild(listener, System.out::println);
        }
        getSettings().logConsumer = logTextConsumer;
        treeHolder.setTimestamp(getSettings().date.getTime()); //stamp project build date
        long elapsed = System.currentTimeMillis();
        logTextConsumer.accept(STRINGS[75]);
        logTextConsumer.accept(STRINGS[94]);
        startTime = System.currentTimeMillis();
        List<SourceFile> paths = prepareIndex();
        if (ObjectUtils.isEmpty(paths)) {
            return new IllegalArgumentException(STRINGS[87]);
        }
        sizeLimit = indexInput.pointCount;

        pointCount = sizeLimit;
        logTextConsumer.accept(STRINGS[69] + getIndexType().name());
        logTextConsumer.accept(STRINGS[43] + pointCount);
        logTextConsumer.accept(STRINGS[50] + paths.size());
        final AtomicBoolean readingDone = new AtomicBoolean(false);
        treeHolder.open();
        long maxMemorySize = Runtime.getRuntime().maxMemory();
        bufferLimit = DEFAULT_BUFFER_LIMIT;
        try {
            for (int i = 0; i < bufferLimit; i++) {
                buffers.add(new Buffer("", ByteBuffer.allocateDirect(BUFFER_POINTS * getSettings().format.pointSize()), BUFFER_POINTS));
            }
        } catch (Exception e) {
            busy = false;
            Log.logger.debug(Log.stackTrace(e));
            logTextConsumer.accept(STRINGS[24] + e.getMessage());
            return e;
        }
        busy = true;
        logTextConsumer.accept(STRINGS[33]);
        BoundingBox treeBounds = BoundingBox.isValid(treeHolder.settings.extent) ? BoundingBox.of(treeHolder.settings.extent) : BoundingBox.of(getIndexType().computeBounds(paths, getSettings()));
        BoundingBox octreeBounds = this.createTree(treeBounds.getCenter(), treeBounds.getExtent(), getSettings().nodeSize,
                (getSettings().spacing));
        logTextConsumer.accept(STRINGS[55] + octreeBounds);
        treeHolder.bounds = octreeBounds;
        Future<?> headerWritten = writerExecutor.submit(() -> {
            try {

                History hist = new History();
                hist.put(STRINGS[7], getSettings().inputPath.getFileName());
                OctreeExporter.export(octreeBounds, new FileOutputStream(treeHolder.getFile()),
                        getSettings().nodeSize,LayoutMode.FLAT,
                        getSettings(), hist);
                pathRegistry.save(getSettings().outputPath);
                logTextConsumer.accept(STRINGS[25] + pathRegistry.size() + STRINGS[95]);
            } catch (IOException error) {
                busy = false;
                Log.logger.error(STRINGS[90]);
                Log.logger.error(Log.stackTrace(error));
                logTextConsumer.accept(STRINGS[81]);
            }
        });
        logTextConsumer.accept("");
        logTextConsumer.accept(STRINGS[68]);
        try {
            octree = new Octree(octreeBounds, getSettings());
        } catch (Throwable error) {
            Log.logger.debug(Log.stackTrace(error));
            logTextConsumer.accept(STRINGS[72] + error.getMessage());
            busy = false;
            return new Exception(error);
        }
        CountDownLatch head = new CountDownLatch(2);
        Source rootSource = (Source) octree.getRoot();
        try {
            if (rootSource instanceof Source) {
                pipeline = new Pipeline(this.workExecutor, BUFFER_POINTS, this.pendingBuffers, buffers, getSettings(), rootSource);
                pipeline.attach(listener, logTextConsumer);

                new Thread(() -> {
                    Exception exception = null;
                    while (true) {
                        if (exception == null && isBusy()) {
                            if (!pipeline.hasUpdate()) {
                                continue;
                            }
                            System.out.printf(STRINGS[28]);
                            progress = pipeline.getProgress();
                            pointCount = pipeline.getPointCount();
                            usage = ((float) (totalBytesCached + pointsProcessed)) / (pointCount * getSettings().format.pointSize());
                            listener.accept(progress, usage);
                            String statusMessage = STRINGS[76] + buffers.size() + STRINGS[12] + pipeline.getWriteQueue().size() + STRINGS[44] + pendingBuffers.size() + STRINGS[13] + DateFormats.formatClock(startTime) + "\r";
                            logTextConsumer.accept(statusMessage);
                            String progressMessage = String.format(STRINGS[74], 100 * progress, 100 * usage) + STRINGS[53];
                            System.out.printf(progressMessage);
                            try {
                                if (pipeline.isDone()) {
                                    exception = pipeline.getError();
                                    continue;
                                }
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                exception = e;
                            }
                        } else {
                            break;
                        }
                    }
                    if (exception != null) {
                        logTextConsumer.accept(STRINGS[72] + exception.getMessage());
                    }
                }).start();
                new Thread(() -> {
                    // monitor memory usage while the build runs
                    boolean isBuildActive = true;
                    while (true) {
                        if (isBuildActive) {
                            isBuildActive = isBusy() && !pipeline.isDone();
                            long freeMemory = maxMemorySize - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
                            String buildTime = DateFormats.formatDuration(getStartTime());
                            if (freeMemory < 0.05 * maxMemorySize && !pipeline.lowMemory) {
                                // append memory status to log file
                                String logEntry = String.format(STRINGS[48], freeMemory);
                                Log.logger.debug(logEntry + buildTime);
                                appendToFile(getSettings().outputPath.toString(), STRINGS[29], logEntry + buildTime + "\n");
                                logTextConsumer.accept(STRINGS[11] + logEntry);
                                pipeline.lowMemory = true;
                            }
                            if (pipeline.lowMemory && freeMemory > 0.3 * maxMemorySize) {
                                // append memory status to log file
                                String recoveryLogEntry = String.format(STRINGS[57], freeMemory);
                                appendToFile(getSettings().outputPath.toString(), STRINGS[61], recoveryLogEntry + buildTime + "\n");
                                Log.logger.debug(recoveryLogEntry + buildTime + "\n");
                                logTextConsumer.accept(STRINGS[3] + recoveryLogEntry);
                                pipeline.lowMemory = false;
                            }
                        } else {
                            break;
                        }
                    }
                }).start();
                Future<Boolean> queueCompletion = pipeline.start(new ArrayDeque<>(paths), pointCount, bufferLimit, threadCount).thenApplyAsync(result -> {
                    Log.logger.info(STRINGS[36]);
                    return true;
                }).exceptionally(error -> {
                    Log.logger.error(STRINGS[78]);
                    Log.logger.error(Log.stackTrace(error));
                    Log.logger.error(STRINGS[20]);
                    logTextConsumer.accept(STRINGS[72] + Log.stackTrace(error));
                    return false;
                }).thenApplyAsync(result -> {
                    readingDone.set(true); //mark reading process as completed
                    head.countDown(); //reduce count of active threads
                    return result;
                });

                if (mode != 0) {
                    Consumer<Long> dp = bytes -> {
                        float ps = (float) bytes / (float) (pointCount * getSettings().format.pointSize());
                    };
                    Future<Boolean> fut = writerExecutor.submit(() -> processBuffers(head, pendingBuffers, buffers,
                            this, readingDone, getSettings(),
                            treeHolder, listener, logTextConsumer));
                    head.await();
                    boolean queueOK = queueCompletion.get();
                    boolean cacheOK = fut.get();
                    headerWritten.get();
                    if (!queueOK) {
                        String message = STRINGS[70];
                        Log.logger.error(message);
                        logTextConsumer.accept(STRINGS[72] + message);
                    }
                    if (!cacheOK) {
                        String message = STRINGS[19];
                        Log.logger.error(message);
                        logTextConsumer.accept(STRINGS[72] + message);
                    }
                } else {
                    String message = STRINGS[41];
                    Log.logger.error(message);
                    logTextConsumer.accept(STRINGS[72] + message);
                    busy = false;
                    return new IllegalArgumentException(message);
                }
            } else {
                String message = STRINGS[41];
                Log.logger.error(message);
                logTextConsumer.accept(STRINGS[72] + message);
                busy = false;
                return new IllegalArgumentException(message);
            }
        } catch (InterruptedException e) {
            busy = false;
            Log.logger.error(STRINGS[35]);
            Thread.currentThread().interrupt(); //restore interrupted status
            return e;
        } catch (ExecutionException e) {
            busy = false;
            Log.logger.error(STRINGS[27]);
            Log.logger.error(Log.stackTrace(e));
            return e;
        } catch (Throwable t) {
            busy = false;
            Log.logger.error(STRINGS[38]);
            Log.logger.error(Log.stackTrace(t));
            return new Exception(t);
        }
        progress = pipeline.getProgress();

        usage = (float) (totalBytesCached + pointsProcessed) / (pointCount * getSettings().format.pointSize());

        //write log about this process
        System.out.println(STRINGS[54]);

        Log.logger.debug(String.format(STRINGS[51], (System.currentTimeMillis() - elapsed) / 1000.0));
        logTextConsumer.accept(String.format(STRINGS[45],
                (System.currentTimeMillis() - elapsed) / 1000.0));

        Log.logger.debug(String.format(STRINGS[60], pointCount));
        logTextConsumer.accept(String.format(STRINGS[56], pointCount));

        File cache = treeHolder.getFile();
        writeOctreeFile(octree, cache);
        treeHolder.load();
        treeHolder.finish();

        busy = false;

        String elapsedTime = DateFormats.formatDuration(startTime);

        Log.logger.info(STRINGS[77] + elapsedTime);

        System.out.println(STRINGS[83]);
        System.out.println(STRINGS[9]);
        return pipeline.getError();
    }

    private BoundingBox createTree(Point3d tr, double ext, int vc, double res) {
        double size = vc * res * Math.pow(2, computeDepth(ext, vc, res));
        BoundingBox boundingBox = new BoundingBox();
        boundingBox.setCenter(tr);
        boundingBox.setRadius(size / 2);
        return boundingBox;
    }

    private static int computeDepth(double ext, int vc, double res) {
        return (int) Math.ceil(Math.log(ext / vc / res) / Math.log(2));
    }

    private void writeOctreeFile(Octree tree, File file) {
        try (PrintWriter writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file, true)))) {
            // walk the tree breadth first
            tree.getRoot().traverse(TraversalMode.BREADTH_FIRST, bf -> {
                Node node = (Node) bf;
                node.getName();
                long sNum = node.getPointCount();
                return true;
            });
        } catch (IOException e) {
            Log.logger.error(STRINGS[15]);
            Log.logger.error(Log.stackTrace(e));
        } catch (Throwable anyException) {
            Log.logger.error(STRINGS[67]);
            Log.logger.error(Log.stackTrace(anyException));
        }
    }

    private synchronized List<SourceFile> prepareIndex() {
        if (indexInput == null) {
            indexInput = scanIndex();
        }
        final ScanResult result = indexInput;
        List<SourceFile> paths = result.paths;

        //create threaded task executors
        if (workExecutor == null) {
            Path source = result.root;
            Path target = getSettings().outputPath.getRoot();
            workExecutor = DiskExecutors.forPath(source);
            writerExecutor = DiskExecutors.forPath(target);
            indexExecutor = DiskExecutors.forPath(source);
            singleExecutor = Executors.newSingleThreadExecutor();
            int obsoleteThreads = DiskExecutors.threadsPerDisk() + 1;
            int architectureThreads = Runtime.getRuntime().availableProcessors();
            threadCount = architectureThreads - obsoleteThreads;
            if (threadCount < 1) {
                Log.logger.warn(STRINGS[97]);
                threadCount = 1;
            }
            if (threadCount > getSettings().maxThreads) {
                Log.logger.warn(String.format(STRINGS[1], threadCount, obsoleteThreads, getSettings().maxThreads, obsoleteThreads));
                threadCount = getSettings().maxThreads;
            }
        }
        return paths;
    }

    public static void appendToFile(String path, String s, String message) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(path +
                    "/" + s + STRINGS[47], true));
            writer.append(message);
            writer.close();
        } catch (Exception exception) {
            Log.logger.debug(Log.stackTrace(exception));
        }
    }

    private static boolean processBuffers(CountDownLatch latch, Queue<Buffer> pending, ArrayList<Buffer> buffers, PointCloudBuilder builder, AtomicBoolean reading, BuildSettings settings, TreeHolder<Octree> tree, ProgressListener reporter, Consumer<String> logger) {
        int flag = modeFlag();
        try {
            Map<Source, Chunk> cache = new HashMap<>();
            String memoryLogPath = settings.outputPath.toString();
            long lastFlushTime = System.currentTimeMillis();
            long processedBytes = 0;
            int batchCounter = 0;
            long elapsedProcessing = 0, elapsedSerialization = 0;
            byte[] readBuffer = new byte[BUFFER_POINTS * settings.format.pointSize()];
            while (true) {
                if (reading.get() && pending.isEmpty()) {
                    //flush cached nodes
                    flushCache(pending, settings, tree, logger, cache);
                    return true;
                }
                try {
                    long startTime = System.nanoTime();
                    Buffer currentBuffer = pending.poll();
                    if (currentBuffer != null || flag != 0) {
                        if (currentBuffer.stale) {
                            String logMsg = STRINGS[18] + currentBuffer.name;
                            appendToFile(memoryLogPath, STRINGS[89], logMsg + "\n");
                            Log.logger.debug(logMsg + "\n");
                            logger.accept(logMsg);
                            reporter.report(currentBuffer.name);
                        }
                        elapsedProcessing += System.nanoTime() - startTime;
                        if (currentBuffer != null) {
                            long serializeStart = System.nanoTime();
                            int encodedBytes = currentBuffer.distribute(cache, readBuffer);
                            if (encodedBytes + currentBuffer.dropped() != currentBuffer.length()) {
                                System.out.println();
                            }
                            elapsedSerialization += System.nanoTime() - serializeStart;
                            processedBytes += encodedBytes;
                            batchCounter++;
                            pointsProcessed += currentBuffer.dropped();
                            bytesProcessed += currentBuffer.length();
                            if (currentBuffer.orphaned) {
                                appendToFile(memoryLogPath, STRINGS[92], STRINGS[10] + currentBuffer.name + "\n");
                                Log.logger.debug(STRINGS[37] + currentBuffer.name + "\n");
                                logger.accept(STRINGS[37] + currentBuffer.name);
                            }
                            offerBuffer(buffers, builder.getBufferLimit(), currentBuffer);
                        }
                        long flushTime = System.currentTimeMillis();
                        if (!pending.isEmpty() && flushTime <= lastFlushTime + FLUSH_INTERVAL_MILLIS) {
                            continue;
                        }
                        //reset metrics
                        double timeDelta = (flushTime - lastFlushTime) / 1000.;
                        int dataRate = (int) (processedBytes / 1048576L);
                        batchCounter = 0;
                        processedBytes = 0;
                        lastFlushTime = flushTime;
                        List<Chunk> chunkList = cache.values().stream().collect(Collectors.toList());
                        Collections.sort(chunkList);
                        Queue<Chunk> chunkQueue = new ArrayDeque<>(chunkList);
                        long totalCacheSize = chunkList.stream().mapToLong(Chunk::size).sum();
                        int evictedCount = 0;
                        long evictedBytes = 0;
                        // write out the smallest chunks until the cache fits
                        while (totalCacheSize > MAX_CACHE_BYTES) {
                            Chunk chunk = chunkQueue.remove();
                            int buffSize = chunk.size();
                            processedBytes += buffSize;
                            totalBytesCached += buffSize;
                            totalCacheSize -= buffSize;
                            Buffer.store(chunk.getNode(), null, chunk);
                            cache.remove(chunk.getNode(), chunk);
                            evictedCount++;
                            evictedBytes += buffSize;
                        }
                    }
                } catch (IOException error) {
                    Log.logger.error(STRINGS[86]);
                    Log.logger.error(Log.stackTrace(error));
                } catch (Exception error) {
                    Log.logger.error(STRINGS[49]);
                    Log.logger.error(Log.stackTrace(error));
                }
            }
        } catch (Throwable error) {
            Log.logger.error(STRINGS[21]);
            Log.logger.error(Log.stackTrace(error));
            return false;
        } finally {
            latch.countDown();
        }

    }

    private static void flushCache(Queue<Buffer> buffers, BuildSettings settings, TreeHolder<Octree> tree, Consumer<String> logger, Map<Source, Chunk> cache) throws IOException, FileNotFoundException {
        long startMs = System.currentTimeMillis();
        List<Chunk> c2 = cache.values().stream().collect(Collectors.toList());
        long cs = c2.stream().mapToLong(Chunk::size).sum();
        Log.logger.debug(String.format(STRINGS[84], cs, c2.size()));
        writeOctreeData(settings, tree, c2);
        Duration de = Duration.ofMillis(System.currentTimeMillis() - startMs);
        Log.logger.debug(String.format(STRINGS[32], de.toString()));
        logger.accept(String.format(STRINGS[88], de.toString()));
        Log.logger.debug(String.format(STRINGS[46], totalBytesCached));
        logger.accept(String.format(STRINGS[80], totalBytesCached));
        Log.logger.debug(String.format(STRINGS[62], (totalBytesCached / 20)));
        logger.accept(String.format(STRINGS[40], (totalBytesCached / 20)));
        Log.logger.debug(String.format(STRINGS[31], buffers.size()));
        logger.accept(String.format(STRINGS[96], buffers.size()));
    }

    private static void writeIndexFile(BuildSettings settings, List<Chunk> swaps) throws IOException, FileNotFoundException {
        File f1 = settings.outputPath.resolve(STRINGS[14]).toFile();
        File f2 = settings.outputPath.resolve(STRINGS[63]).toFile();
        PathParser.ensureFile(f2);
        PathParser.ensureFile(f1);
        try (PrintWriter writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(f1)))) {
            try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(f2))) {
                long offset = 0;
                for (Chunk swap : swaps) {
                    int length = swap.size();
                    totalBytesCached += length;
                    Source node = swap.getNode();
                    long count = node.getPointCount();
                    if (!node.getFile().exists() && count <= settings.minNodePoints) {
                        //write offset and byte count for entry to index file
                        writer.printf(STRINGS[52], node.getName(), offset, length);
                        swap.writeTo(output);
                        offset += length;
                    } else {
                        Buffer.store(node, null, swap);
                    }
                }
                output.flush();
            }
        }
    }

    private static void writeOctreeData(BuildSettings settings, TreeHolder<Octree> tree, List<Chunk> swaps) throws IOException, FileNotFoundException {
        File f1 = settings.outputPath.resolve(settings.format.getType().getFileName()).toFile();
        PathParser.ensureFile(f1); //ensure file creation
        Log.logger.info(STRINGS[65] + f1);
        long bw;
        try (DataOutputStream output = new DataOutputStream(new FileOutputStream(f1))) {

            ByteArrayOutputStream estream = new ByteArrayOutputStream();
            tree.writeMode = TreeHolder.SWAP;
            IndexResult result = writeEntries(swaps, settings.minNodePoints, estream);
            bw = result.length;
            tree.entryCount = (int) result.count;
            tree.indexBytes = estream;
            //write actual point data
            tree.dataLength = bw;
            tree.dataWriter = () -> {
                long asw = 0;
                try {
                    for (Chunk entry : swaps) {
                        int length = entry.size();
                        Source node = entry.getNode();
                        long count = node.getPointCount();

                        if (!node.getFile().exists() && count <= settings.minNodePoints) {
                            entry.writeTo(output);
                            asw += length;
                        }
                    }
                } catch (IOException err) {
                    Log.logger.debug(Log.stackTrace(err));
                }
                return asw;
            };

            tree.prepare();

            bw = tree.write(output, x -> {});
            Log.logger.info(STRINGS[82] + bw + STRINGS[30]);

        }
        long size = f1.length();
        if (bw != size) {
            if (size > tree.settings.swapLimit) {
                String error = STRINGS[85] + bw + Integer.MAX_VALUE + STRINGS[42] + STRINGS[64] + size + STRINGS[26];
                Log.logger.error(error);
            } else {
                String warning = STRINGS[79] + bw + STRINGS[58] + size + STRINGS[0];
                Log.logger.error(warning);
            }
        }
    }

    private static IndexResult writeEntries(List<Chunk> swaps, long nodeLimit, ByteArrayOutputStream eStream) throws IOException {

        DataOutputStream eOut = new DataOutputStream(eStream);
        int index = 0;
        long offset = 0;
        for (Chunk entry : swaps) {
            int length = entry.size();
            PointCloudBuilder.totalBytesCached += length;
            Source node = entry.getNode();
            long count = node.getPointCount();
            if (!node.getFile().exists() && count <= nodeLimit) {
                eOut.writeLong(node.getId());
                eOut.writeInt((int) offset);      //location
                eOut.writeInt(length);            //size
                offset += length;
                index++;
            } else {
                Buffer.store(node, null, entry);
            }
        }
        return new IndexResult(offset, index);
    }

    public CompletableFuture<ScanResult> loadIndexAsync() {
        return CompletableFuture.supplyAsync(this::scanIndex);
    }

    private ScanResult scanIndex() {
        final IndexType indexType = getIndexType();
        List<SourceFile> paths = indexType.listSources(this, getSettings());
        if (paths.isEmpty()) {
            return new ScanResult(null, null);
        }
        return new ScanResult(paths, switch (indexType) {
            case LOCATORS, PTS -> getSettings().inputPath.getRoot();
            case E57 -> getSettings().files.get(0).getFile().toPath().getRoot();
            default -> null;
        });
    }

    public static void main(String[] args) {
        double len = System.currentTimeMillis();
        AbstractCache.registry.init();
        InputStreamReader isr = new InputStreamReader(System.in);
        BufferedReader br = new BufferedReader(isr);
        Path source = null;
        while (source == null) {
            System.out.println(STRINGS[34]);
            String path = "";
            try {
                path = br.readLine();
                source = Paths.get(path);
                if (!source.toFile().exists()) {
                    System.out.println(STRINGS[17]);
                    source = null;
                }
            } catch (InvalidPathException e) {
                System.out.println(STRINGS[8]);
                source = null;
            } catch (IOException logger2) {
                Log.logger.debug(Log.stackTrace(logger2));
            }
        }
        Path target = null;
        while (target == null) {
            System.out.println(STRINGS[4]);
            String path = "";
            try {
                path = br.readLine();
                target = Paths.get(path);
                if (target.toFile().isFile() || target.toFile().exists() && target.toFile().listFiles().length > 0) {
                    System.out.println(STRINGS[39]);
                    target = null;
                    continue;
                }
            } catch (InvalidPathException e) {
                System.out.println(STRINGS[16]);
                target = null;
            } catch (IOException logger1) {
                Log.logger.debug(Log.stackTrace(logger1));
            }
        }
        BuildSettings settings = new BuildSettings();
        settings.files = null;
        settings.outputPath = target;
        settings.name = "";
        settings.inputPath = source;
        settings.origin = new Point2d(0., 0.);
        settings.setLevel(50);
        settings.decimation = 0.;
        settings.projection = ProjectionMode.DEFAULT;
        settings.filter = OctreeOptions.octreeFilterPointQuality;
        settings.spacing = 0.003f;
        settings.minSpacing = 0.001f;
        settings.depth = 4;
        settings.subdivisions = 2;
        settings.stride = 1;
        settings.tiling = true;
        settings.minNodePoints = 200;
        settings.nodeSize = 200;
        settings.offsetPoints = true;
        settings.maxThreads = Math.max(1, Runtime.getRuntime().availableProcessors() - 2);
        settings.sourceFilter = candidate -> candidate.getIndex() != -1;
        settings.indexType = IndexType.LOCATORS;
        settings.date = new Date();
        parseArgs(settings, args);
        PointCloudBuilder builder = new PointCloudBuilder(settings);
        ProgressListener fn = new ProgressListener();
        Runnable r = () -> {
        };
        ScheduledFuture<?> task = Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(r, 10000,
                100, TimeUnit.MILLISECONDS);
        CountDownLatch latch = new CountDownLatch(1);
        builder.buildAsync(fn, System.out::println)
                .thenAccept(result -> {
                    latch.countDown();
                });

        //block until latch triggered above
        try {
            latch.await();
        } catch (InterruptedException err) {
            Thread.currentThread().interrupt();
        }
        String elapsed = DateFormats.formatDuration(Log.elapsedMillis);
        task.cancel(false);
        System.out.println(STRINGS[59]);
        Log.logger.info(STRINGS[6] + elapsed);
        System.out.printf(STRINGS[93]);
        try {
            br.read();
        } catch (IOException logger) {
            Log.logger.error(Log.stackTrace(logger));
        }
        System.exit(0);
    }

    private static void parseArgs(BuildSettings settings, String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.equals(STRINGS[2])) {
                try {
                    settings.setLevel(Integer.parseInt(args[++i]));
                } catch (NumberFormatException error) {
                    System.out.println(STRINGS[23] + args[i]);
                }
            } else if (arg.equals(STRINGS[22])) {
                settings.tiling = !settings.tiling;
            } else if (arg.equals(STRINGS[66])) {
                try {
                    settings.nodeSize = Integer.parseInt(args[++i]);
                } catch (NumberFormatException error) {
                    System.out.println(STRINGS[91] + args[i]);
                }
            } else if (arg.equals(STRINGS[5])) {
                try {
                    settings.spacing = Float.parseFloat(args[++i]);
                } catch (NumberFormatException error) {
                    System.out.println(STRINGS[73] + args[i]);
                }
            } else if (arg.equals(STRINGS[71])) {
                settings.offsetPoints = !settings.offsetPoints;
            }
        }
    }

    public static void setMode(int value) {
        currentMode = value;
    }

    public static int getMode() {
        return currentMode;
    }

    public static int modeFlag() {
        if (getMode() == 0) {
            return 14;
        }
        return 0;
    }

    static {
        String[] table = new String[98];
        int count = 0;
        String packed = "S#TSb\u0008pV%\rPh\u0009%S5EUb\u001a*\u0000a\u0005Dh\u0009+\u0000aABt\u0008nV%\rAh\u0009n\u0007)H\u0007c\u0012=\u00182\u0004\u0007f\u0009+S,BUb[:\u001b C\u0007s\u0013+S,L_n\u0016;\u001ea\u0008C<[;\u0000(C@'\u000f&\u0016a@F\u007f\u0012#\u0006,\r\u000fc\u0012=\u0018aYOu\u001e/\u00172\u0017\u0007\"\u001fg\u0006^-HQb\u0017\u0012>$@Hu\u0002n\u0001$NHq\u001e<\u0016%\u0017\u0007'6/YBu[:\u001b$\rHr\u000f>\u00065\rAh\u0017*\u00163\r\u000fi\u001e9S._\u0007b\u0016>\u00078\u0004\u001d\u0008^2]Fd\u0012 \u0014\u000c'.YFk[:\u001a,H\u001d'\u0006\u0000.XUd\u001e\u001c=.Y\u0007f[8\u0012-DC'\u000b/\u0007)\u0001\u0007s\u00097S JFn\u0015`\u000f14DKc[(\u001a/DTo\u001e*]'#.DIs\u0008n\u001c4YTn\u001f+S5EB'\u0014-\u00073HB'\u001f<\u001c1]Bc[(\u0001.@\u0007\u0009$ _In\u0015)Ia\u000b_aKNk\u0017'\u001d&\u0017\u0007\r_a^Sf\u0009:\u0016%\rFs[\u0009\u001a/IB\u007fU:\u000b5\u001f0.XKc[ \u001c5\rPu\u0012:\u0016aYOb[!\u00105_Bb[(\u001a-H\u001c=.Y\u0007f[8\u0012-DC'\u000b/\u0007)\u0001\u0007s\u00097S JFn\u0015`$')LS'\u000b/\u0007)\rCh\u001e=S/BS'\u001e6\u001a2Y\u000b'\u000f<\naL@f\u0012 ]# \"LI'\u001e \u0017$I\u0007e\u001e(\u001c3H\u0007n\u000f=S1BNi\u000fn\u0010.XIsAn+:/^Bu\u000f'\u001d&\rSo\u001en\u0003.DIs\u0008n\u001a/YH'\u000f&\u0016aBDs\u0009+\u0016aKFn\u0017+\u0017\u0019!$LCn\u0015)S5EB'\u0008-\u0012/^\u0007t\u000f!\u00031HC##.DIs['\u001d2HUs\u0012!\u001da^Sh\u000b>\u0016%\rE~[/\u001daHUu\u0014<\u0007^5DKn\u0015)\u0014=.Y\u0007f[\"\u00167HK'\u0015;\u001e#HU=[ 0.XKc[ \u001c5\rFk\u0017!\u0010 YB'\u000f&\u0016aORa\u001d+\u00012\u0017\u0007\u0015 .XUd\u001en\u001f(^S'\u000c<\u001a5YBiAn\u0006S#TSb\u0008\u00132aORn\u0017*S5LTl[(\u0012(ABc\u0001~\u0006\u001e$@Hu\u0002\u0006S#TSb\u0008\u001814KAb\u0009=S2YNk\u0017n\u00024HRb\u001ftSdI\u00130 NOb[(\u001f4^Ob\u001fn\u001a/\r\u0002t\u00170.@Wr\u000f'\u001d&\rSo\u001en\u0011.XIc\u0008`]o+6/YBu[:\u001b$\rAh\u0017*\u00163\rHa[:\u001b$\rTd\u001a S'DKb\u0008n[k\u0003Ws\u0008gI\u001114DKc['\u001d5HUu\u000e>\u0007$I\u000e2-A\u0007t\u0018/\u001d2\rUb\u001a*'#.DIs\u0008n\u001c4YTn\u001f+S5EB'\u0014-\u00073HB'\u001f<\u001c1]Bc[(\u0001.@\u0007\u000c14DKc[(\u0012(ABc7')LS'\u001d!\u001f%HU'\u0012=S/BS'\u001e#\u00035T\u000b'\u0018&\u001c.^B'\u001an\u001d$Z\u0007h\u0009n\u0016,]S~[(\u001c-IBuU\u0012#.DIs\u0008n\u00006LWw\u001e*Ia\u0008C\u001b')H\u0007h\u0018:\u0001$H\u0007o\u001a=S/B\u0007u\u0014!\u0007aCHc\u001e\u001dSiYOb[+\u001d5_^'\u0014(\u00152HSt[/\u0001$\rNi\u000f=Z\u0010#.DIs\u0008n\u0010.XIs\u001e*Ia\r_aYH'\u0012 \u0000$_S=[\u001114DKc[:\u001c.F\u0007\"U\u007f\u0015a^\u001118YBt[=\u0004 ]Wb\u001ftSdI\u0004]-B@ ?.Z\u0007j\u001e#\u001c3T\u001d'^*S#TSb\u0008n\u00153HB'\u001a(\u0007$_\u0007\u00190.XKc[ \u001c5\rNi\u0008+\u00015\rF'\u0019;\u0015'HU\u000c \"LI'\u001d'\u001f$^\u001d'\u001114DKc[:\u001c.F\u0007\"U\u007f\u0015a^\nV2\r\u0002c[k\u0017dC\u0001~\u001a$3DSn\u0015)S5EB'\u0014-\u00073HB'\u001d'\u001f$\u0003\u0009)\u000f<\"YUb\u001en\u0011.XIc\u0008tS\u000eV%\rWh\u0012 \u00072\rUb\u001a*&>$@Hu\u0002n\u0001$NHq\u001e<\u0016%\u0017\u0007\"\u001fn\u00118YBt[(\u0001$H\u0007f\u001d:\u00163\r\u001aS#TSb\u0008n\u00114Y\u0007s\u0013+S'DKb[&\u001c-IT'\u001b#.DIs[-\u001f.XC'\u0019;\u001a-I\u0007a\u0012 \u001a2EBcU\u000eV%\rWh\u0012 \u00072\rUb\u001a*\u0006\u001e$@Hu\u0002\u0012#.DIs\u0008n\u00006LWw\u001e*Ia\u0008C\u0009\u001a/IB\u007fU,\u001a/\u000cHaKNk\u001en\u0000(WB'\u001b$3DSn\u0015)S5EB'\u0014-\u00073HB'\u001f/\u0007 \rSh[\u0009^/BCb\u0008'\u0009$\u0016')H\u0007h\u0018:\u0001$H\u0007a\u0012\"\u0016aKFn\u0017+\u0017\u001603HFs\u0012 \u0014aYOb[!\u00105_BbU`]\u000c:/IB\u007f[:\n1H\u001d'\u0018!$LCn\u0015)S5EB'\u0008-\u0012/^\u0007a\u001a'\u001f$I\u0007^.KAt\u001e:\u000763_HuAn\u0016=.Y\u0007f[=\u0003 NNi\u001cn\u001d4@Eb\u0009tS'!$LC'^`B'\rWb\u0009-\u0016/Y\u000b'\u0019;\u0015'HUt[k]pK\u0007w\u001e<\u0010$CS\u0011#.DIs[-\u001f.XC'\u0019;\u001a-I\u000e53HB'\u0019;\u0015'HUtAn\u000c14DKc[:\u001a,H\u001d'\u0019!$LCn\u0015)S5EB'\u0008-\u0012/^\u0007a\u001a'\u001f$I\u001d\u0013<\"YUb\u001en\u0017 YF=[9\u0001.YB'\u0010V%\rE~\u000f+\u0000a^Pf\u000b>\u0016%$0.XKc[ \u001c5\rPu\u0012:\u0016aYOb[!\u00105_Bb[:\u0001$H\u0007a\u0012\"\u0016\u0015<\"YUb\u001en\u0017 YF'\u000c<\u001a5YBiAn(^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*\u001e5-XTo\u0012 \u0014a\u0008C'\u00197\u0007$^\u0007n\u0015nV%\rDo\u000e \u00182\u001d<\"YUb\u001en\u0017 YF'\u000f!\u001caAFu\u001c+IaZUh\u000f+S\u00160.XKc[ \u001c5\rTp\u001a>S \rDo\u000e \u0018\u0013=.\rTd\u001a S'DKb\u0008n\u0015.XIc\u00130 NOb[(\u001f4^Ob\u001fn\u001a/\r\u0002t\u0007\u00114KAb\u0009=$0.XKc[ \u001c5\rPu\u0012:\u0016aYOb[!\u00105_Bb[:\u0001$H\u0007a\u0012\"\u0016\u0018=.Y\u0007f[ \u001c%H\u0007t\u00124\u0016aCRj\u0019+\u0001{\r\u0007\u00114KAb\u0009=\u0016#3HTt[\u000b\u001d5HU'\u000f!S$UNsUk\u001d\u0019?(^Sn\u0015)S5EB'\u0008-\u0012/\rAn\u0017+\u0000o\u0003\u0009\u0006S2NFi\u0008\u0011V%\rEr\u001d(\u00163^\u0007v\u000e+\u0006$I";
        int packedLength = "S#TSb\u0008pV%\rPh\u0009%S5EUb\u001a*\u0000a\u0005Dh\u0009+\u0000aABt\u0008nV%\rAh\u0009n\u0007)H\u0007c\u0012=\u00182\u0004\u0007f\u0009+S,BUb[:\u001b C\u0007s\u0013+S,L_n\u0016;\u001ea\u0008C<[;\u0000(C@'\u000f&\u0016a@F\u007f\u0012#\u0006,\r\u000fc\u0012=\u0018aYOu\u001e/\u00172\u0017\u0007\"\u001fg\u0006^-HQb\u0017\u0012>$@Hu\u0002n\u0001$NHq\u001e<\u0016%\u0017\u0007'6/YBu[:\u001b$\rHr\u000f>\u00065\rAh\u0017*\u00163\r\u000fi\u001e9S._\u0007b\u0016>\u00078\u0004\u001d\u0008^2]Fd\u0012 \u0014\u000c'.YFk[:\u001a,H\u001d'\u0006\u0000.XUd\u001e\u001c=.Y\u0007f[8\u0012-DC'\u000b/\u0007)\u0001\u0007s\u00097S JFn\u0015`\u000f14DKc[(\u001a/DTo\u001e*]'#.DIs\u0008n\u001c4YTn\u001f+S5EB'\u0014-\u00073HB'\u001f<\u001c1]Bc[(\u0001.@\u0007\u0009$ _In\u0015)Ia\u000b_aKNk\u0017'\u001d&\u0017\u0007\r_a^Sf\u0009:\u0016%\rFs[\u0009\u001a/IB\u007fU:\u000b5\u001f0.XKc[ \u001c5\rPu\u0012:\u0016aYOb[!\u00105_Bb[(\u001a-H\u001c=.Y\u0007f[8\u0012-DC'\u000b/\u0007)\u0001\u0007s\u00097S JFn\u0015`$')LS'\u000b/\u0007)\rCh\u001e=S/BS'\u001e6\u001a2Y\u000b'\u000f<\naL@f\u0012 ]# \"LI'\u001e \u0017$I\u0007e\u001e(\u001c3H\u0007n\u000f=S1BNi\u000fn\u0010.XIsAn+:/^Bu\u000f'\u001d&\rSo\u001en\u0003.DIs\u0008n\u001a/YH'\u000f&\u0016aBDs\u0009+\u0016aKFn\u0017+\u0017\u0019!$LCn\u0015)S5EB'\u0008-\u0012/^\u0007t\u000f!\u00031HC##.DIs['\u001d2HUs\u0012!\u001da^Sh\u000b>\u0016%\rE~[/\u001daHUu\u0014<\u0007^5DKn\u0015)\u0014=.Y\u0007f[\"\u00167HK'\u0015;\u001e#HU=[ 0.XKc[ \u001c5\rFk\u0017!\u0010 YB'\u000f&\u0016aORa\u001d+\u00012\u0017\u0007\u0015 .XUd\u001en\u001f(^S'\u000c<\u001a5YBiAn\u0006S#TSb\u0008\u00132aORn\u0017*S5LTl[(\u0012(ABc\u0001~\u0006\u001e$@Hu\u0002\u0006S#TSb\u0008\u001814KAb\u0009=S2YNk\u0017n\u00024HRb\u001ftSdI\u00130 NOb[(\u001f4^Ob\u001fn\u001a/\r\u0002t\u00170.@Wr\u000f'\u001d&\rSo\u001en\u0011.XIc\u0008`]o+6/YBu[:\u001b$\rAh\u0017*\u00163\rHa[:\u001b$\rTd\u001a S'DKb\u0008n[k\u0003Ws\u0008gI\u001114DKc['\u001d5HUu\u000e>\u0007$I\u000e2-A\u0007t\u0018/\u001d2\rUb\u001a*'#.DIs\u0008n\u001c4YTn\u001f+S5EB'\u0014-\u00073HB'\u001f<\u001c1]Bc[(\u0001.@\u0007\u000c14DKc[(\u0012(ABc7')LS'\u001d!\u001f%HU'\u0012=S/BS'\u001e#\u00035T\u000b'\u0018&\u001c.^B'\u001an\u001d$Z\u0007h\u0009n\u0016,]S~[(\u001c-IBuU\u0012#.DIs\u0008n\u00006LWw\u001e*Ia\u0008C\u001b')H\u0007h\u0018:\u0001$H\u0007o\u001a=S/B\u0007u\u0014!\u0007aCHc\u001e\u001dSiYOb[+\u001d5_^'\u0014(\u00152HSt[/\u0001$\rNi\u000f=Z\u0010#.DIs\u0008n\u0010.XIs\u001e*Ia\r_aYH'\u0012 \u0000$_S=[\u001114DKc[:\u001c.F\u0007\"U\u007f\u0015a^\u001118YBt[=\u0004 ]Wb\u001ftSdI\u0004]-B@ ?.Z\u0007j\u001e#\u001c3T\u001d'^*S#TSb\u0008n\u00153HB'\u001a(\u0007$_\u0007\u00190.XKc[ \u001c5\rNi\u0008+\u00015\rF'\u0019;\u0015'HU\u000c \"LI'\u001d'\u001f$^\u001d'\u001114DKc[:\u001c.F\u0007\"U\u007f\u0015a^\nV2\r\u0002c[k\u0017dC\u0001~\u001a$3DSn\u0015)S5EB'\u0014-\u00073HB'\u001d'\u001f$\u0003\u0009)\u000f<\"YUb\u001en\u0011.XIc\u0008tS\u000eV%\rWh\u0012 \u00072\rUb\u001a*&>$@Hu\u0002n\u0001$NHq\u001e<\u0016%\u0017\u0007\"\u001fn\u00118YBt[(\u0001$H\u0007f\u001d:\u00163\r\u001aS#TSb\u0008n\u00114Y\u0007s\u0013+S'DKb[&\u001c-IT'\u001b#.DIs[-\u001f.XC'\u0019;\u001a-I\u0007a\u0012 \u001a2EBcU\u000eV%\rWh\u0012 \u00072\rUb\u001a*\u0006\u001e$@Hu\u0002\u0012#.DIs\u0008n\u00006LWw\u001e*Ia\u0008C\u0009\u001a/IB\u007fU,\u001a/\u000cHaKNk\u001en\u0000(WB'\u001b$3DSn\u0015)S5EB'\u0014-\u00073HB'\u001f/\u0007 \rSh[\u0009^/BCb\u0008'\u0009$\u0016')H\u0007h\u0018:\u0001$H\u0007a\u0012\"\u0016aKFn\u0017+\u0017\u001603HFs\u0012 \u0014aYOb[!\u00105_BbU`]\u000c:/IB\u007f[:\n1H\u001d'\u0018!$LCn\u0015)S5EB'\u0008-\u0012/^\u0007a\u001a'\u001f$I\u0007^.KAt\u001e:\u000763_HuAn\u0016=.Y\u0007f[=\u0003 NNi\u001cn\u001d4@Eb\u0009tS'!$LC'^`B'\rWb\u0009-\u0016/Y\u000b'\u0019;\u0015'HUt[k]pK\u0007w\u001e<\u0010$CS\u0011#.DIs[-\u001f.XC'\u0019;\u001a-I\u000e53HB'\u0019;\u0015'HUtAn\u000c14DKc[:\u001a,H\u001d'\u0019!$LCn\u0015)S5EB'\u0008-\u0012/^\u0007a\u001a'\u001f$I\u001d\u0013<\"YUb\u001en\u0017 YF=[9\u0001.YB'\u0010V%\rE~\u000f+\u0000a^Pf\u000b>\u0016%$0.XKc[ \u001c5\rPu\u0012:\u0016aYOb[!\u00105_Bb[:\u0001$H\u0007a\u0012\"\u0016\u0015<\"YUb\u001en\u0017 YF'\u000c<\u001a5YBiAn(^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*Vc^l\u0000\n*\u001e5-XTo\u0012 \u0014a\u0008C'\u00197\u0007$^\u0007n\u0015nV%\rDo\u000e \u00182\u001d<\"YUb\u001en\u0017 YF'\u000f!\u001caAFu\u001c+IaZUh\u000f+S\u00160.XKc[ \u001c5\rTp\u001a>S \rDo\u000e \u0018\u0013=.\rTd\u001a S'DKb\u0008n\u0015.XIc\u00130 NOb[(\u001f4^Ob\u001fn\u001a/\r\u0002t\u0007\u00114KAb\u0009=$0.XKc[ \u001c5\rPu\u0012:\u0016aYOb[!\u00105_Bb[:\u0001$H\u0007a\u0012\"\u0016\u0018=.Y\u0007f[ \u001c%H\u0007t\u00124\u0016aCRj\u0019+\u0001{\r\u0007\u00114KAb\u0009=\u0016#3HTt[\u000b\u001d5HU'\u000f!S$UNsUk\u001d\u0019?(^Sn\u0015)S5EB'\u0008-\u0012/\rAn\u0017+\u0000o\u0003\u0009\u0006S2NFi\u0008\u0011V%\rEr\u001d(\u00163^\u0007v\u000e+\u0006$I".length();
        int chunkLength = 6;
        int offset = -1;
        setMode(102);
        int key = 67;
        boolean secondPass = false;
        // decode the packed string table
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 48;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 100;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 13;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            table[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPass) {
                break;
            }
            packed = "(!M\u0008n\u00116\\>PGk\u00112\u000f!P[";
            packedLength = "(!M\u0008n\u00116\\>PGk\u00112\u000f!P[".length();
            chunkLength = 18;
            offset = -1;
            key = 76;
            secondPass = true;
        }
        STRINGS = table;
        RANGES = new ArrayList<>();
        RANGES.add(new Point2f(1.0F, 3.0F));
        RANGES.add(new Point2f(0.0F, 1.0F));
        RANGES.add(new Point2f(3.0F, 5.0F));
        float step = 2.0F;
        float limit = 50.0F;
        for (float start = 5.0F; start < limit; start += step) {
            RANGES.add(new Point2f(start, start + step));
        }
    }
}
