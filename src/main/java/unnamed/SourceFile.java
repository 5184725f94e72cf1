package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Consumer;

/**
 * One scan file in PTS text form: a first line with the number of points, then one point a line,
 * "x y z", "x y z intensity", "x y z r g b" or "x y z intensity r g b" (colours 0..255); or an E57 file (*.e57),
 * whose scans' points are read through {@link LoadContext2}.
 */
public class SourceFile {

    private final File file;
    private final int index;
    private final long pointCount;

    public SourceFile(File file, int index, long pointCount) {
        this.file = file;
        this.index = index;
        this.pointCount = pointCount;
    }

    /** The point count of a scan file's first line; -1 when the file does not start with one. */
    public static long countOf(File file) {
        if (file.getName().toLowerCase().endsWith(".e57")) {
            try {
                long count = 0;
                for (TileSpec scan : new LoadContext2(file).getScans()) {
                    count += scan.getRecordCount();
                }
                return count;
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
        try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
            String header = reader.readLine();
            return header == null ? -1 : Long.parseLong(header.trim());
        } catch (IOException | NumberFormatException | java.io.UncheckedIOException e) {
            return -1;
        }
    }

    /** The number the build's path registry gave the file; -1 for a file that is not a scan. */
    public int getIndex() {
        return index;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }

    /** The points the header counts. */
    public long getPointCount() {
        return pointCount;
    }

    /**
     * Reads the points, giving each as {x, y, z, intensity, red, green, blue} (one array, reused); a point without
     * colour is white. Returns the number of points read.
     */
    public long read(Consumer<double[]> visitor) throws IOException {
        if (file.getName().toLowerCase().endsWith(".e57")) {
            long read = 0;
            for (TileSpec scan : new LoadContext2(file).getScans()) {
                read += scan.createSource(null).read(visitor);
            }
            return read;
        }
        double[] point = new double[7];
        long count = 0;
        int lineNumber = 1;
        try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                String[] fields = line.split("\\s+");
                try {
                    for (int i = 0; i < 3; i++) {
                        point[i] = Double.parseDouble(fields[i]);
                    }
                    point[3] = fields.length == 4 || fields.length >= 7 ? Double.parseDouble(fields[3]) : 0;
                    for (int i = 0; i < 3; i++) {
                        point[4 + i] = fields.length >= 6 ? Double.parseDouble(fields[fields.length - 3 + i]) : 255;
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    throw new IOException(file + ": line " + lineNumber + " is not a point: " + line);
                }
                visitor.accept(point);
                count++;
            }
        }
        return count;
    }
}
