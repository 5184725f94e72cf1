package app.calibration;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Vector3d;

import unnamed.Log;

/** Reads a point cloud file (PCD, ascii or binary, float x y z): its viewpoint, size and points. */
public class PcdReader {

    private final Path path;
    /**
     * Stays the identity when the header has no VIEWPOINT line.
     */
    private final Matrix4d viewpoint = new Matrix4d();
    private int width;
    private int height;

    public PcdReader(final Path path) {
        this.path = path;
        viewpoint.setIdentity();
    }

    /** The viewpoint of the cloud: the sensor's pose in the cloud's frame (identity until read, or if none is given). */
    public Matrix4d getViewpoint() {
        return new Matrix4d(viewpoint);
    }

    /** The width of the cloud: points per row of an organized cloud. */
    public int getWidth() {
        return width;
    }

    /** The height of the cloud: its rows (1 if not organized). */
    public int getHeight() {
        return height;
    }

    /**
     * Reads the header and, into the list given (none: header only), the points the filter accepts (none: all, the
     * invalid NaN points of an organized cloud too), moved by the transform given.
     */
    public void read(final List<Point3f> points, final Predicate<Point3f> filter, final Matrix4d transform) {
        try (InputStream in = new BufferedInputStream(Files.newInputStream(path))) {
            // Defaults for a header without these lines: three fields x y z of 4-byte floats, one
            // value each, in ascii.
            String[] fields = {"x", "y", "z"};
            int[] sizes = {4, 4, 4};
            int[] counts = {1, 1, 1};
            int total = 0;
            String data = "ascii";
            String line;
            while ((line = readLine(in)) != null) {
                final String[] words = line.trim().split("\\s+");
                switch (words[0].toUpperCase()) {
                    case "FIELDS":
                        // A FIELDS line resets every count to 1, so a COUNT line only holds when
                        // it comes after FIELDS. SIZE is not reset and must have one entry per
                        // field.
                        fields = Arrays.copyOfRange(words, 1, words.length);
                        counts = new int[fields.length];
                        Arrays.fill(counts, 1);
                        break;
                    case "SIZE":
                        sizes = Arrays.stream(words).skip(1).mapToInt(Integer::parseInt).toArray();
                        break;
                    case "COUNT":
                        counts = Arrays.stream(words).skip(1).mapToInt(Integer::parseInt).toArray();
                        break;
                    case "WIDTH":
                        width = Integer.parseInt(words[1]);
                        break;
                    case "HEIGHT":
                        height = Integer.parseInt(words[1]);
                        break;
                    case "POINTS":
                        total = Integer.parseInt(words[1]);
                        break;
                    case "VIEWPOINT":
                        final double[] v = Arrays.stream(words).skip(1).mapToDouble(Double::parseDouble).toArray();
                        // The line is tx ty tz qw qx qy qz, and Quat4d takes x, y, z, w, hence the
                        // reordering. It needs all seven values.
                        viewpoint.set(new Quat4d(v[4], v[5], v[6], v[3]), new Vector3d(v[0], v[1], v[2]), 1.0);
                        break;
                    case "DATA":
                        data = words[1];
                        break;
                    default:
                        break;
                }
                // The header ends at DATA and everything after it is point data. The break in the
                // switch only leaves the switch, hence this second test.
                if (words[0].equalsIgnoreCase("DATA")) {
                    break;
                }
            }
            if (points == null) {
                return;
            }
            final int[] offsets = new int[3];
            final int[] columns = new int[3];
            int recordSize = 0;
            int column = 0;
            // Example: FIELDS x y z rgb with SIZE 4 4 4 4 and COUNT 1 1 1 1 gives offsets 0, 4, 8,
            // columns 0, 1, 2, a 16-byte record and 4 columns. An axis that is not named keeps
            // offset and column 0.
            for (int i = 0; i < fields.length; i++) {
                final int axis = "xyz".indexOf(fields[i]);
                if (fields[i].length() == 1 && axis >= 0) {
                    offsets[axis] = recordSize;
                    columns[axis] = column;
                }
                recordSize += sizes[i] * counts[i];
                column += counts[i];
            }
            if (data.equalsIgnoreCase("binary")) {
                // The rest of the stream starts exactly after the DATA line's newline, because
                // readLine reads byte by byte. A file shorter than total records throws and is
                // logged; the points added so far stay in the list.
                final ByteBuffer bytes = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < total; i++) {
                    final int base = i * recordSize;
                    add(points, filter, transform, new Point3f(bytes.getFloat(base + offsets[0]),
                            bytes.getFloat(base + offsets[1]), bytes.getFloat(base + offsets[2])));
                }
            } else {
                while ((line = readLine(in)) != null) {
                    final String[] words = line.trim().split("\\s+");
                    // Lines with too few values, blank ones included, are skipped.
                    if (words.length < column) {
                        continue;
                    }
                    add(points, filter, transform, new Point3f(Float.parseFloat(words[columns[0]]),
                            Float.parseFloat(words[columns[1]]), Float.parseFloat(words[columns[2]])));
                }
            }
        } catch (IOException | RuntimeException e) {
            // Errors are logged, not thrown. Width, height, viewpoint and points read before the
            // error are kept.
            Log.logger.error("Cannot read the point cloud " + path + ": " + e);
        }
    }

    private static void add(final List<Point3f> points, final Predicate<Point3f> filter, final Matrix4d transform,
            final Point3f point) {
        if (transform != null) {
            // The transform comes first, so the filter sees the moved point.
            transform.transform(point);
        }
        if (filter == null || filter.test(point)) {
            points.add(point);
        }
    }

    private static String readLine(final InputStream in) throws IOException {
        final ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // This reads one byte at a time, without read-ahead, so the binary data that follows the
        // header is not consumed. A trailing '\r' stays in the line and is removed by trim.
        while ((c = in.read()) != -1 && c != '\n') {
            line.write(c);
        }
        // Null only at the end of the stream with nothing read, so a last line without a newline
        // is still returned.
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.US_ASCII);
    }
}
