package unnamed;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.mutable.MutableInt;
import org.jogamp.vecmath.Matrix4d;

/** Base of the loaders that read a model from a stream into a model context. */
public class BaseLoader {

    /** Reports to the program's log. */
    private static final Reporter LOG = Settings4.defaultReporter;

    /** The progress listener (bytes read, of total) of a read nobody follows. */
    public static final java.util.function.BiConsumer<Long, Long> defaultProgress = (read, total) -> {
    };

    private final Reporter reporter;

    protected final MutableInt engine = new MutableInt();
    /** What to read and where to. */
    protected ProcessingParams request = new ProcessingParams();
    protected String title;
    protected String subtitle;
    /** The number of entries read. */
    protected final AtomicLong tracker = new AtomicLong();
    /** The transform applied to every item read, if any. */
    protected Matrix4d transform;
    /** What the loader read, by key. */
    protected final Settings2 results = new Settings2();
    /** The store of the files read, when a working directory is given. */
    protected FileStore2 store;
    private final List<String> types = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    public BaseLoader() {
        this(LOG);
    }

    public BaseLoader(Reporter reporter) {
        this.reporter = reporter != null ? reporter : LOG;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setParams(ProcessingParams params) {
        this.request = params;
    }

    public Settings2 getContainer() {
        return results;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<String> getNames() {
        return names;
    }

    /** The root of the tree read; loaders without one say so. */
    public LoadResult getRootNode() {
        return unsupported();
    }

    /** What a loader returns for a tree it does not read. */
    public LoadResult unsupported() {
        return null;
    }

    /** Reads a model; the base reads the stream as text. */
    public AppState2 load(DataSource2 stream) throws Exception {
        readStream(new InputStreamReader(stream, StandardCharsets.UTF_8));
        return null;
    }

    public void readStream(InputStreamReader stream) throws Exception {
    }

    /** Counts one more entry read and publishes the count as the progress. */
    protected static void hiddenItems(DataSource2 stream, ProgressCallback callback, AtomicLong tracker,
            Reporter reporter) {
        callback.set(tracker.incrementAndGet());
    }
}
