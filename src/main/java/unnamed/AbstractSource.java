package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import cache.CacheRequest;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Data kept in the project: a part of a file (from an offset, of a capacity) and the cache request it is read through;
 * the view tree it belongs to is its container. Written to and read back from the project stream.
 */
public abstract class AbstractSource {

    /** The request the data is read through; null until one is accepted or loaded. */
    @Nullable
    protected CacheRequest<?> request;
    /** The file holding the data. */
    protected File file;
    private long offset;
    private long capacity;
    private NodeTree container = new NodeTree();

    protected AbstractSource(@NonNull final File file, final long offset, final long capacity) {
        this.file = file;
        this.offset = offset;
        this.capacity = capacity;
    }

    protected AbstractSource(@NonNull final AbstractSource origin) {
        this(origin.file, origin.offset, origin.capacity);
        this.request = origin.request;
        this.container = origin.container;
    }

    @Nullable
    protected abstract CacheRequest<?> getSource();

    /** Takes the request if it is of the kind this source reads; whether it was taken. */
    protected abstract boolean acceptSource(CacheRequest<?> request);

    @NonNull
    public abstract NodeTag getType();

    public abstract AbstractSource copy();

    public long getOffset() {
        return offset;
    }

    /** The view tree the source belongs to. */
    @NonNull
    public NodeTree getContainer() {
        return container;
    }

    public void setContainer(@NonNull final NodeTree container) {
        this.container = container;
    }

    /** Whether the data can be read from its file: the file is there. */
    public boolean canLoad() {
        return file != null && file.isFile();
    }

    /** A stream of the file from its start, buffered if asked. */
    public InputStream openStream(final boolean buffered) throws IOException {
        final InputStream in = new FileInputStream(file);
        return buffered ? new BufferedInputStream(in) : in;
    }

    /** Writes where the data is in its file (offset and capacity); whether it was written. */
    public boolean write(final DataOutputStream output) throws IOException {
        output.writeLong(offset);
        output.writeLong(capacity);
        return true;
    }

    /** The number of bytes {@link #write} writes. */
    public int getDataSize() {
        return 2 * Long.BYTES;
    }

    /** Reads what {@link #write} wrote; whether it was read. */
    public boolean read(final DataSource2 input) throws IOException {
        offset = input.readLong();
        capacity = input.readLong();
        return true;
    }

    @Override
    public String toString() {
        return String.format("%s[%s, %d+%d]", getType(), file, offset, capacity);
    }
}
