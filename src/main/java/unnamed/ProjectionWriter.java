/*
 * Gathers a panorama layer's projection settings into a Properties table, one string per key, and
 * stores it in the given file. The static write method is the only entry point; nothing is kept
 * between calls, and its result reports only whether the file could be written.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;

import org.jogamp.vecmath.Matrix4d;

import cache.CalibrationEntry;

/** Writes the projection file of a tiled panorama: how its layer places the tiles on the sphere. */
public final class ProjectionWriter {

    /**
     * No instances: write is static and keeps no state.
     */
    private ProjectionWriter() {
    }

    /** Writes the projection as a properties file; false when it cannot be written. */
    public static boolean write(final int pageIndex, final Resolution resolution, final Path file, final String name,
            final Matrix4d transform, final Dimension sourceSize, final Dimension size, final int tileRows, final int overlap,
            final double angle, final int rotation, final boolean tiled, final String prefix, final String projection,
            final int quality, final int scale, final int alpha, final String author, final String title, final int version,
            final String label, final Date created, final Object modified, final OutputTarget output, final String baseName,
            final CalibrationEntry calibration, final Object extra) {
        final Properties p = new Properties();
        // Properties.setProperty rejects null values, so name, projection, prefix, author, title,
        // label and baseName must be non-null; resolution, created and calibration must be too,
        // since their methods are called.
        p.setProperty("page", String.valueOf(pageIndex));
        p.setProperty("resolution", resolution.name());
        p.setProperty("name", name);
        p.setProperty("projection", projection);
        final double[] m = new double[16];
        // Flattens the 4x4 matrix row by row: i = 6 reads row 1, column 2, and Arrays.toString
        // then writes all 16 values as one bracketed list.
        for (int i = 0; i < 16; i++) {
            m[i] = transform.getElement(i / 4, i % 4);
        }
        p.setProperty("transform", java.util.Arrays.toString(m));
        p.setProperty("sourceWidth", String.valueOf(sourceSize.width));
        p.setProperty("sourceHeight", String.valueOf(sourceSize.height));
        p.setProperty("width", String.valueOf(size.width));
        p.setProperty("height", String.valueOf(size.height));
        p.setProperty("tileRows", String.valueOf(tileRows));
        p.setProperty("overlap", String.valueOf(overlap));
        p.setProperty("angle", String.valueOf(angle));
        p.setProperty("rotation", String.valueOf(rotation));
        p.setProperty("tiled", String.valueOf(tiled));
        p.setProperty("prefix", prefix);
        p.setProperty("quality", String.valueOf(quality));
        p.setProperty("scale", String.valueOf(scale));
        p.setProperty("alpha", String.valueOf(alpha));
        p.setProperty("author", author);
        p.setProperty("title", title);
        p.setProperty("version", String.valueOf(version));
        p.setProperty("label", label);
        p.setProperty("created", String.valueOf(created.getTime()));
        // String.valueOf writes a null output as the text "null" rather than failing.
        p.setProperty("output", String.valueOf(output));
        p.setProperty("baseName", baseName);
        p.setProperty("calibration", calibration.name());
        // Creates or truncates the file; the name becomes the header comment, and the keys come
        // out in the table's hash order, not in the order set here.
        try (Writer out = Files.newBufferedWriter(file)) {
            p.store(out, name);
            return true;
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }
}
