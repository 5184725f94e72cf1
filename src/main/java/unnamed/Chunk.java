package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The points of one octree node held in memory until they are swapped to its file or packed into the data file. */
public class Chunk implements Comparable<Chunk> {

    private final Source node;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public Chunk(Source node) {
        this.node = node;
    }

    public Source getNode() {
        return node;
    }

    void add(byte[] points, int offset, int length) {
        data.write(points, offset, length);
    }

    /** Bytes held. */
    public int size() {
        return data.size();
    }

    public void writeTo(OutputStream output) throws IOException {
        data.writeTo(output);
    }

    /** Smaller chunks first. */
    @Override
    public int compareTo(Chunk other) {
        return Integer.compare(size(), other.size());
    }
}
