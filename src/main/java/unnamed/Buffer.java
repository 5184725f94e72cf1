package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Points read from one scan, in the build's point layout (Component2), on their way into the octree: the pipeline
 * fills a free buffer, the writer distributes its points to the nodes' chunks and gives the buffer back.
 */
public class Buffer {

    /** The scan the points come from. */
    public String name;
    /** The scan ended before the points its header counts. */
    public boolean stale;
    /** Some points lay outside the octree and were dropped. */
    public boolean orphaned;
    /** The octree the points go into. */
    Source root;

    private final ByteBuffer data;
    private final int capacity;
    private int count;
    private int dropped;

    public Buffer(String name, ByteBuffer data, int capacity) {
        this.name = name;
        this.data = data;
        this.capacity = capacity;
    }

    public void clear() {
        data.clear();
        name = "";
        count = 0;
        dropped = 0;
        stale = false;
        orphaned = false;
    }

    boolean isFull() {
        return count >= capacity;
    }

    /** Adds a point: coordinates as stored, intensity and colour (0..255). */
    void add(float x, float y, float z, float intensity, int red, int green, int blue) {
        data.putFloat(x).putFloat(y).putFloat(z).putFloat(intensity);
        data.put((byte) red).put((byte) green).put((byte) blue).put((byte) 255);
        count++;
    }

    /** Bytes of the points held. */
    public int length() {
        return data.position();
    }

    /** Bytes of the points the last distribution dropped. */
    public int dropped() {
        return dropped;
    }

    /**
     * Copies the points (through the scratch array) into the chunks of the nodes that keep them, making chunks as
     * needed; returns the bytes given to chunks.
     */
    public int distribute(Map<Source, Chunk> cache, byte[] scratch) {
        int length = length();
        data.flip();
        data.get(scratch, 0, length);
        ByteBuffer points = ByteBuffer.wrap(scratch, 0, length);
        int pointSize = length / Math.max(1, count);
        int encoded = 0;
        for (int at = 0; at < length; at += pointSize) {
            float x = points.getFloat(at), y = points.getFloat(at + 4), z = points.getFloat(at + 8);
            Source node = root.contains(x, y, z) ? root.insert(x, y, z) : null;
            if (node == null) {
                orphaned |= !root.contains(x, y, z);
                dropped += pointSize;
                continue;
            }
            cache.computeIfAbsent(node, Chunk::new).add(scratch, at, pointSize);
            encoded += pointSize;
        }
        data.position(length);
        return encoded;
    }

    /** Writes the chunk to the stream, or when that is null appends it to the node's swap file. */
    public static void store(Source node, OutputStream output, Chunk chunk) throws IOException {
        if (output != null) {
            chunk.writeTo(output);
            return;
        }
        PathParser.ensureFile(node.getFile());
        try (OutputStream file = new FileOutputStream(node.getFile(), true)) {
            chunk.writeTo(file);
        }
    }
}
