package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/** A comma-separated text file: its header line and its rows of fields. */
public class Descriptor {

    private final List<String> header;
    private final String[][] rows;

    private Descriptor(final List<String> header, final String[][] rows) {
        this.header = header;
        this.rows = rows;
    }

    /** Reads the file: the first line is the header, each further non-blank line a row. */
    public static Descriptor read(final Path path) throws IOException {
        final List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        final List<String> header = lines.isEmpty() ? List.of() : Arrays.asList(split(lines.get(0)));
        final String[][] rows = lines.stream().skip(1).filter(line -> !line.isBlank()).map(Descriptor::split)
                .toArray(String[][]::new);
        return new Descriptor(header, rows);
    }

    private static String[] split(final String line) {
        return line.split(",", -1);
    }

    public List<String> getHeader() {
        return header;
    }

    public String[][] getRows() {
        return rows;
    }

    /** Writes the items as the comma-separated file "name.csv" in the folder (header id,name); false when it fails. */
    public static boolean export(final Path folder, final String name, final List<Item2> items, final Reporter reporter) {
        final List<String> lines = new java.util.ArrayList<>();
        lines.add("id,name");
        for (final Item2 item : items) {
            lines.add(item.getId() + "," + item.getName());
        }
        try {
            Files.write(folder.resolve(name + ".csv"), lines, StandardCharsets.UTF_8);
            return true;
        } catch (final IOException e) {
            reporter.error(e.toString());
            return false;
        }
    }
}
