package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.jogamp.vecmath.Matrix4d;

/**
 * What an import kept beside its files: a properties file named after the source with ".manifest" added, whose
 * "transform" holds the 16 numbers of the transform, row by row.
 */
public class ImportManifest {

    private final Matrix4d transform;

    public ImportManifest(final Matrix4d transform) {
        this.transform = transform;
    }

    /** The manifest kept beside the source file; null when there is none or it cannot be read. */
    public static ImportManifest load(final Path source, final FileCategory category) {
        final Path file = source.resolveSibling(source.getFileName() + ".manifest");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        final Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
            final String[] values = properties.getProperty("transform", "").trim().split("\\s+");
            if (values.length != 16) {
                return null;
            }
            final double[] numbers = new double[16];
            for (int i = 0; i < 16; i++) {
                numbers[i] = Double.parseDouble(values[i]);
            }
            return new ImportManifest(new Matrix4d(numbers));
        } catch (IOException | NumberFormatException e) {
            Log.logger.error("Could not read {}: {}", file, e.getMessage());
            return null;
        }
    }

    public Matrix4d getTransform() {
        return transform;
    }
}
