package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A named entry of a file of views that the tag analysis window imports: one name per line. */
public class ImportEntry {

    private final String name;

    public ImportEntry(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The entries of the file, one per non-blank line; empty when it cannot be read. */
    public static List<ImportEntry> readAll(final Path file) {
        final List<ImportEntry> entries = new ArrayList<>();
        try {
            for (final String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank()) {
                    entries.add(new ImportEntry(line.trim()));
                }
            }
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
        return entries;
    }
}
