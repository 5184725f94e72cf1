package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Reads the attribute file of the options (AVEVA attribute text, the companion of an RVM model): blocks
 * {@code NEW name} ... {@code END}, nested as the model's groups, each holding {@code key := value} lines. Each block
 * is read into a node of that name whose settings are its attributes. Lines it cannot read go to the options' report.
 */
public class Loader {

    private static final String NEW = "NEW";
    private static final String END = "END";
    private static final String SEPARATOR = ":=";

    private final ExportOptions options;

    public Loader(final ExportOptions options) {
        this.options = options;
    }

    public ReadResult read() {
        final File file = options.getFile();
        final List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
        } catch (final IOException e) {
            options.getReport().error("Cannot read the attribute file " + file + ": " + e.getMessage());
            return new ReadResult(null);
        }
        final LoadedModel root = new LoadedModel();
        root.setName(FilenameUtils.getBaseName(file.getName()));
        root.setSettings(new Settings2());
        final Deque<LoadResult> open = new ArrayDeque<>();
        open.push(root);
        for (int i = 0; i < lines.size(); i++) {
            final String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith(":")) { // blank, or the header (":CADC_Attributes_File ...")
                continue;
            }
            if (line.equals(END)) {
                if (open.size() == 1) {
                    options.getReport().error(file.getName() + " line " + (i + 1) + ": END without NEW");
                } else {
                    open.pop();
                }
            } else if (line.startsWith(NEW + " ")) {
                final LoadResult node = new LoadResult();
                node.setName(line.substring(NEW.length()).trim());
                node.setSettings(new Settings2());
                open.peek().addChild(node);
                open.push(node);
            } else if (line.contains(SEPARATOR) && open.size() > 1) {
                final int separator = line.indexOf(SEPARATOR);
                open.peek().getSettings().put(line.substring(0, separator).trim(),
                        line.substring(separator + SEPARATOR.length()).trim());
            } else {
                options.getReport().error(file.getName() + " line " + (i + 1) + ": not an attribute: " + line);
            }
        }
        if (open.size() > 1) {
            options.getReport().warn(file.getName() + ": " + (open.size() - 1) + " NEW block(s) without END");
        }
        return new ReadResult(root.getChildren().isEmpty() ? null : root);
    }
}
