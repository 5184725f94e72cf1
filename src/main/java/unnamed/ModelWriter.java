package unnamed;

import cadex.ModelData_Model;

import org.apache.commons.io.FilenameUtils;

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
 * Writes a CAD model, read with the CAD Exchanger SDK, as the program's model stream (MSZ): the scene exporter's
 * header, then the model's groups and parts in binary form.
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

    /** The CAD Exchanger reader class of each file extension. */
    private static final Map<String, Class<? extends cadex.Base_Reader>> readers = new LinkedHashMap<>();

    /** Reads the files of the extension (lower case) with the reader class. */
    public static void registerReader(String extension, Class<? extends cadex.Base_Reader> reader) {
        readers.put(extension.toLowerCase(), reader);
    }

    /** The reader class of a file extension; null when none is registered. */
    public static Class<? extends cadex.Base_Reader> getReader(String extension) {
        return readers.get(extension.toLowerCase());
    }

    public ModelWriter(String path, ExportOptions options, ModelData_Model model, ExportContext context) {
        this.path = path;
        this.options = options;
        this.model = model;
        this.context = context;
    }

    /** The exporter that walks the model into the output. */
    private SceneExporter exporter;
    private int parts;
    private int items;

    /**
     * Writes the model into the output: the CAD file is read with the reader of its extension into the model, which
     * the scene exporter walks into a binary model stream; complete once the whole model is written.
     */
    public void write(String app, ModelData_Model model, Context6 context, boolean useTransform,
            boolean recalcShellWinding, boolean skipAssemblyColors, boolean isGlueNotEnabled) {
        String name = Paths.get(path).getFileName().toString();
        Class<? extends cadex.Base_Reader> readerClass = getReader(FilenameUtils.getExtension(name));
        if (readerClass == null) {
            Log.logger.error("No reader for " + path);
            return;
        }
        try {
            cadex.Base_Reader reader = readerClass.getDeclaredConstructor().newInstance();
            if (!reader.ReadFile(new cadex.Base_UTF16String(path)) || !reader.Transfer(model)) {
                Log.logger.error("Cannot read " + path);
                return;
            }
        } catch (ReflectiveOperationException e) {
            Log.logger.error(Log.stackTrace(e));
            return;
        }
        DataSink out = new DataSink(output);
        exporter = new SceneExporter(name, options, true, false, false, null, Scene.getInstance(), this, false, out,
                FilenameUtils.getBaseName(name), null, false);
        model.Accept(exporter);
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        complete = true;
    }

    /** The parts written so far (the progress). */
    public void update(int parts) {
        this.parts = parts;
    }

    public int getParts() {
        return parts;
    }

    /** The id of the next item written. */
    public int nextItemId() {
        return items++;
    }

    public SceneExporter getExporter() {
        return exporter;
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
