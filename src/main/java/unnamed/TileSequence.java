/*
 * Streams the points of one scan's compressed vector out of an E57 file to a visitor, one
 * seven-value array per record. read goes from the section header to the first data packet, then
 * takes one value per field from queues of decoded chunks, calling readPacket whenever a queue
 * runs dry. toPoint picks out position, intensity and colour by the column indices given to the
 * constructor.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jogamp.vecmath.Point3d;

/**
 * Reads the points of an E57 scan from its compressed vector's data packets: each point as {x, y, z, intensity, red,
 * green, blue} in the file's coordinates (the scan's pose applied); spherical points are turned to cartesian ones.
 */
public class TileSequence {

    private final TileSpec spec;
    private final int[] columns;
    private final Consumer<Double> progress;
    private final boolean cartesian;
    private final boolean hasColor;
    private final boolean hasIntensity;

    public TileSequence(final TileSpec spec, final int x, final int y, final int z, final int red, final int green,
            final int blue, final int intensity, final int row, final int column, final Consumer<Double> progress,
            final int timeoutPerFrame, final boolean cartesian, final boolean hasColor, final boolean hasIntensity) {
        this.spec = spec;
        // These are field indices in output order: toPoint reads values[columns[k]] for output
        // slot k.
        this.columns = new int[] {x, y, z, intensity, red, green, blue};
        this.progress = progress;
        this.cartesian = cartesian;
        this.hasColor = hasColor;
        this.hasIntensity = hasIntensity;
    }

    /** Gives each point to the visitor (one array, reused); returns the number of points read. */
    public long read(final Consumer<double[]> visitor) throws IOException {
        final int fieldCount = spec.fields.size();
        final List<ArrayDeque<ChannelData>> pending = new ArrayList<>();
        final ChannelData[] previous = new ChannelData[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            pending.add(new ArrayDeque<>());
        }
        final double[] values = new double[fieldCount];
        final double[] point = new double[7];
        long count = 0;
        try (SeekableStream in = new SeekableStream(spec.owner.file, spec.owner.settings.access)) {
            final byte[] header = new byte[32];
            in.seek(spec.fileOffset);
            in.readFully(header);
            // The little-endian long at byte 16 of the section header is the offset of the first
            // data packet.
            long packetOffset = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getLong(16);
            in.seek(packetOffset);
            // Each pass builds one point. For every field, spent chunks are dropped and packets
            // are read until a chunk with values is left. One packet can fill several fields'
            // queues, so later fields often need no read.
            while (count < spec.recordCount) {
                for (int i = 0; i < fieldCount; i++) {
                    final ArrayDeque<ChannelData> queue = pending.get(i);
                    while (!queue.isEmpty() && !queue.peek().hasNext()) {
                        queue.poll();
                    }
                    while (queue.isEmpty()) {
                        readPacket(in, pending, previous);
                        while (!queue.isEmpty() && !queue.peek().hasNext()) {
                            queue.poll();
                        }
                    }
                    values[i] = queue.peek().next().doubleValue();
                }
                toPoint(values, point);
                // The same array is reused for every record, so a visitor that keeps points must
                // copy them.
                visitor.accept(point);
                count++;
                // With 200000 records, progress is reported at about 0.33, 0.66 and 0.98, then at
                // 1.0 after the loop.
                if (count % 65536 == 0) {
                    progress.accept((double) count / spec.recordCount);
                }
            }
        }
        progress.accept(1.0);
        return count;
    }

    private void readPacket(final SeekableStream in, final List<ArrayDeque<ChannelData>> pending,
            final ChannelData[] previous) throws IOException {
        while (true) {
            final byte[] header = new byte[4];
            in.readFully(header);
            // The 4-byte header holds the type in byte 0 and the length minus one in bytes 2 to 3;
            // a stored 1023 means a 1024-byte packet with a 1020-byte body.
            final int type = header[0] & 0xff;
            final int length = ((header[2] & 0xff) | (header[3] & 0xff) << 8) + 1;
            final byte[] body = new byte[length - 4];
            in.readFully(body);
            // Other packet types are read past whole, and the loop goes on to the next packet.
            if (type != 1) {
                continue;
            }
            final ByteBuffer packet = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            final int streams = packet.getShort(0) & 0xffff;
            // The body opens with the stream count and one length per stream, and the streams'
            // bytes follow in that order.
            int start = 2 + 2 * streams;
            for (int i = 0; i < streams && i < previous.length; i++) {
                final int size = packet.getShort(2 + 2 * i) & 0xffff;
                final ByteBuffer buffer = ByteBuffer.wrap(body, start, size).slice().order(ByteOrder.LITTLE_ENDIAN);
                // The field's last decoded chunk goes in with the new buffer. Only a non-null
                // result replaces it and joins the queue.
                final ChannelData data = spec.fields.get(i).read(buffer, previous[i]);
                if (data != null) {
                    previous[i] = data;
                    pending.get(i).add(data);
                }
                start += size;
            }
            return;
        }
    }

    private void toPoint(final double[] values, final double[] point) {
        double x = values[columns[0]];
        double y = values[columns[1]];
        double z = values[columns[2]];
        // Otherwise the values are range, azimuth and elevation; range 2, azimuth 0 and elevation
        // 0 give (2, 0, 0).
        if (!cartesian) {
            final double range = x;
            final double azimuth = y;
            final double elevation = z;
            x = range * Math.cos(elevation) * Math.cos(azimuth);
            y = range * Math.cos(elevation) * Math.sin(azimuth);
            z = range * Math.sin(elevation);
        }
        final Point3d p = new Point3d(x, y, z);
        spec.transform.transform(p);
        p.add(spec.offset);
        point[0] = p.x;
        point[1] = p.y;
        point[2] = p.z;
        // A scan without intensity gives 0, and one without colour gives 255 in each channel.
        point[3] = hasIntensity ? values[columns[3]] : 0;
        for (int i = 0; i < 3; i++) {
            point[4 + i] = hasColor ? values[columns[4 + i]] : 255;
        }
    }
}
