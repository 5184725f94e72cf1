package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/** Reads the model files of an import one after the other in the background (the readers add them to their contexts). */
public class ImportTask extends SwingWorker<Void, Void> {

    private final ProgressDialog2 progressDialog;
    private final BiConsumer<Float, String> progressHandler;
    private final Runnable onDone;
    private final List<ExportOptions> imports = new ArrayList<>();
    private ImportLog reporter;

    /**
     * @param target unused: the imports say where their models go
     * @param progressDialog the dialog showing the progress
     * @param progressHandler told the progress (0 to 100) and the name of the file being read
     * @param onDone run on the event thread when all files are read
     */
    public ImportTask(final Object target, final ProgressDialog2 progressDialog,
            final BiConsumer<Float, String> progressHandler, final Runnable onDone) {
        this.progressDialog = progressDialog;
        this.progressHandler = progressHandler;
        this.onDone = onDone;
    }

    /** The files to read, each with its options. */
    public List<ExportOptions> getImports() {
        return imports;
    }

    public ImportLog getReporter() {
        return reporter;
    }

    public void setReporter(final ImportLog reporter) {
        this.reporter = reporter;
    }

    @Override
    protected Void doInBackground() {
        final int count = imports.size();
        for (int i = 0; i < count; i++) {
            final ExportOptions options = imports.get(i);
            final float progress = 100.0f * i / count;
            final String name = options.getFile().getName();
            SwingUtilities.invokeLater(() -> progressHandler.accept(progress, name));
            final FileFormat format = options.build();
            AppState2 model = null;
            try {
                model = format instanceof UnitSystem ? ((UnitSystem) format).resolve(options) : null;
            } catch (final RuntimeException e) {
                options.getReport().error(Log.stackTrace(e));
            }
            if (model == null) {
                options.getReport().error("Could not read " + options.getFile().getAbsolutePath());
                continue;
            }
            options.setEntityCount(model.getItems().size());
            options.getReport().info("Read " + options.getEntityCount() + " items from " + name);
        }
        SwingUtilities.invokeLater(() -> progressHandler.accept(100.0f, ""));
        return null;
    }

    @Override
    protected void done() {
        onDone.run();
    }
}
