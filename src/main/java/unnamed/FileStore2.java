package unnamed;

import java.nio.file.Path;

/** The model files of a folder of the project, of one element type. */
public class FileStore2 {

    private final Path directory;
    private final ElementType type;
    private final ExportContext context;
    /** The format of the models stored. */
    public String format;
    public String title;
    public String subtitle;
    /** Whether the models are stored in the binary model format. */
    public boolean binary;

    private FileStore2(Path directory, ElementType type, ExportContext context) {
        this.directory = directory;
        this.type = type;
        this.context = context;
    }

    /** The store of a folder. */
    public static FileStore2 open(Path directory, ElementType type, ExportContext context) {
        return new FileStore2(directory, type, context);
    }

    /** The info of a new model file of an element type. */
    public static ModelInfo create(Path path, ElementType type, ExportContext context) {
        ModelInfo info = new ModelInfo();
        info.path = path;
        info.type = type;
        return info;
    }

    /** Copies each model's result file into the folder, its name preceded by the tag; false when one was not copied. */
    public static boolean export(final java.util.List<ModelInfo> models, final java.io.File folder, final String tag) {
        boolean done = true;
        for (final ModelInfo model : models) {
            final Path output = model.getOutput();
            try {
                java.nio.file.Files.createDirectories(folder.toPath());
                java.nio.file.Files.copy(output, folder.toPath().resolve(tag + output.getFileName()),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.io.IOException e) {
                Log.logger.error("Could not export {}: {}", output, Log.stackTrace(e));
                done = false;
            }
        }
        return done;
    }
}
