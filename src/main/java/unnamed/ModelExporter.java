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

    public void setEntries(List<ZipEntryRef> entries) {
        this.entries = entries;
    }

    public void export() throws IOException {
        ModelInfo info = new ModelInfo();
        info.name = state.getName();
        info.data = data;
        state.setModelInfo(info);
        if (output != null) {
            Files.write(output, data);
        }
    }
}
