package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Exports a model read into a state: gives the state the model's info and data, and writes the data to a file. */
public class ModelExporter {

    private final AppState2 state;
    private final byte[] data;
    private final Path output;
    private List<ZipEntryRef> entries;

    public ModelExporter(AppState2 state, Path source, ExportFormat format, boolean withItems, boolean packed,
            boolean withProperties, boolean sorted, boolean flat, Context6 context, ProgressCallback progress,
            int precision, double scale, byte[] data, boolean replace, List<String> types, List<String> names,
            Path output) {
        this.state = state;
        this.data = data;
        this.output = output;
    }

    /** An exporter of a model read from a file of its own (compressed or not): the state gets the model's info. */
    public ModelExporter(AppState2 state, Path source, ExportFormat format, boolean withItems, boolean packed,
            boolean withProperties, boolean sorted, boolean flat, Context6 context, ProgressCallback progress,
            int precision, boolean compress, byte[] data, boolean replace, List<String> types, List<String> names,
            Path output) {
        this(state, source, format, withItems, packed, withProperties, sorted, flat, context, progress, precision, 1.0,
                data, replace, types, names, output);
    }

    public void setEntries(List<ZipEntryRef> entries) {
        this.entries = entries;
    }

    public void export() {
        ModelInfo info = new ModelInfo();
        info.name = state.getName();
        info.data = data;
        state.setModelInfo(info);
        if (output != null) {
            try {
                Files.write(output, data);
            } catch (final IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }
}
