package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.LongSupplier;

/**
 * The files of a built tree in the output folder: the tree file (text: bounds, settings, history) and the data file,
 * whose header (timestamp, write mode, entry count, data length) is followed by one index entry per packed node
 * (node id, offset, length) and the packed points.
 */
public class TreeHolder<T> {

    /** Write mode: the points come from the swap chunks through the data writer. */
    public static final int SWAP = 1;
    static final String TREE_FILE = "octree.txt";

    public final Class<T> type;
    public final BuildSettings settings;
    private final File file;
    public BoundingBox bounds;
    public int writeMode;
    public int entryCount;
    public ByteArrayOutputStream indexBytes;
    public long dataLength;
    /** Writes the packed points and answers their bytes. */
    public LongSupplier dataWriter;
    private long timestamp;
    private byte[] header;

    /** @param file the tree file; null for octree.txt in the output folder */
    public TreeHolder(Class<T> type, File file, BuildSettings settings) {
        this.type = type;
        this.settings = settings;
        this.file = file;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public File getFile() {
        return file != null ? file : settings.outputPath.resolve(TREE_FILE).toFile();
    }

    /** Makes the output folder. */
    public void open() {
        try {
            Files.createDirectories(settings.outputPath);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** Builds the data file's header from the entries gathered. */
    public void prepare() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(timestamp);
        out.writeInt(writeMode);
        out.writeInt(entryCount);
        out.writeLong(dataLength);
        header = bytes.toByteArray();
    }

    /** Writes header, index entries and points; answers the bytes written. */
    public long write(DataOutputStream output, Consumer<Float> progress) throws IOException {
        output.write(header);
        indexBytes.writeTo(output);
        progress.accept(0.5f);
        long data = dataWriter.getAsLong();
        output.flush();
        progress.accept(1f);
        return header.length + indexBytes.size() + data;
    }

    /** Reads the data file's header back and checks it against what was written. */
    public void load() {
        File data = settings.outputPath.resolve(settings.format.getType().getFileName()).toFile();
        try (DataInputStream in = new DataInputStream(new FileInputStream(data))) {
            in.readLong();
            in.readInt();
            int entries = in.readInt();
            long length = in.readLong();
            if (entries != entryCount || length != dataLength) {
                Log.logger.error(data + " holds " + entries + " entries and " + length + " bytes, not " + entryCount
                        + " and " + dataLength);
            }
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** Lets go of what the writing kept and says where the index lies. */
    public void finish() {
        indexBytes = null;
        dataWriter = null;
        if (settings.logConsumer != null) {
            settings.logConsumer.accept("Index: " + getFile());
        }
    }
}
