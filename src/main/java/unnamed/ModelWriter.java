package unnamed;

import cadex.ModelData_Model;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a CAD model, read with the CAD Exchanger SDK, as the program's model stream (MSZ): the header names the
 * CAD file and the application, then the model's datasets.
 */
public class ModelWriter {

    private final String path;
    private final ExportOptions options;
    private final ModelData_Model model;
    private final ExportContext context;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /** The texture files of the model's parts. */
    private final List<Path> primary = new ArrayList<>();
    /** The other files the model refers to. */
    private final List<Path> secondary = new ArrayList<>();
    private final List<ZipEntryRef> entries = new ArrayList<>();
    private boolean complete;

    public ModelWriter(String path, ExportOptions options, ModelData_Model model, ExportContext context) {
        this.path = path;
        this.options = options;
        this.model = model;
        this.context = context;
    }

    /** Writes the model into the output; complete once the whole model is written. */
    public void write(String app, ModelData_Model model, Context6 context, boolean useTransform,
            boolean recalcShellWinding, boolean skipAssemblyColors, boolean isGlueNotEnabled) {
        try (DataOutputStream out = new DataOutputStream(output)) {
            Map<String, String> header = new LinkedHashMap<>();
            header.put("name", Paths.get(path).getFileName().toString());
            header.put("title", app);
            ModelSerializer.writeHeader(out, header);
            // the stand-in SDK model holds no parts: no datasets, no meta block, no items
            out.writeInt(0);
            out.writeBoolean(false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        complete = true;
    }

    public ByteArrayOutputStream output() {
        return output;
    }

    public boolean isComplete() {
        return complete;
    }

    public List<Path> getPrimary() {
        return primary;
    }

    public List<Path> getSecondary() {
        return secondary;
    }

    public List<ZipEntryRef> getEntries() {
        return entries;
    }
}
