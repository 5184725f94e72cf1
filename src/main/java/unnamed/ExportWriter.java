package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Writes part lists as CSV files: a header of the column names, then one line per part with its values. */
public final class ExportWriter {

    private static final String SEPARATOR = ";";

    private ExportWriter() {
    }

    /** Writes all the parts, with the default columns, into one file; null when written, else the error message. */
    public static String writeCombined(final List<Host> parts, final String chosenPath, final String path) {
        if (!writeSeparate(parts, AppSettings.defaultExportColumns, path, "csv")) {
            return Messages.get("exportwriter.failed", path);
        }
        return null;
    }

    /** Writes the parts with the given columns (property names) into a file; false if it cannot be written. */
    public static boolean writeSeparate(final List<Host> parts, final String[] columns, final String path,
            final String formatName) {
        final List<String> lines = new ArrayList<>();
        lines.add(String.join(SEPARATOR, columns));
        for (final Host part : parts) {
            final List<String> values = new ArrayList<>();
            for (final String column : columns) {
                final Object value = PropertyReader.read(column, part);
                values.add(value == null ? "" : value.toString().replace(SEPARATOR, ","));
            }
            lines.add(String.join(SEPARATOR, values));
        }
        try {
            Files.write(Paths.get(path), lines, StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }
}
