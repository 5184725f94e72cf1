package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

/**
 * Base of the processors that read the model file of their options into a model of the project: the options, the
 * file read, the listener told of the groups read, and the warnings and errors of the run.
 */
public abstract class ProcessorBase {

    private final ExportOptions options;
    /** The model file, as the options named it when the processor was made. */
    private final Path sourcePath;
    protected Listener5 listener;
    /** Whether the whole tree read is marked complete at once (else each group when it is done). */
    protected boolean markAll;
    protected List<String> warnings = new ArrayList<>();
    protected List<String> errors = new ArrayList<>();

    protected ProcessorBase(final ExportOptions options) {
        this.options = options;
        this.sourcePath = options.getFile().toPath();
    }

    public void setListener(final Listener5 listener) {
        this.listener = listener;
    }

    /** Reads the model file into a model of the project; null when it cannot be read. */
    public abstract AppState2 build();

    public ExportOptions getOptions() {
        return options;
    }

    public Path getSourcePath() {
        return sourcePath;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public List<String> getErrors() {
        return errors;
    }

    /** The program's settings. */
    public Settings2 getSettings() {
        return AppContext3.getInstance().getSettings();
    }

    /** Writes a message to the report of the options, as an error when its label is the error label. */
    protected void log(final String label, final String message) {
        if (Severity.ERROR.getLabel().equals(label)) {
            options.getReport().error(message);
        } else {
            options.getReport().info(message);
        }
    }

    /** Checks that the options can be read: they name a model file and the model context it goes to. */
    protected void applyOptions(final ExportOptions options) {
        if (options.getFile() == null || options.getContext() == null) {
            throw new IllegalArgumentException("No model file or no model context to read it into");
        }
    }

    /** Logs what the run has reported so far. */
    protected void refresh() {
        Log.logger.debug("{}: {} warning(s), {} error(s)", sourcePath, warnings.size(), errors.size());
    }

    /**
     * Makes the model of the tree read: a state per group (each taking the group's attributes as its properties; with
     * mergeMeta, also those of its ancestors that it lacks), added to the context's state. Without keepHierarchy the
     * groups without subgroups are the model's only states, all directly under its root.
     */
    protected AppState2 buildModel(final ExportContext project, final LoadResult root, final Context6 context,
            final double scale, final boolean mergeMeta, final boolean keepHierarchy, final Settings2 settings,
            final Vector3d offset, final boolean compress, final Matrix4d transform) {
        final AppState2 model = newState(root, mergeMeta);
        for (final LoadResult child : root.getChildren()) {
            addStates(model, child, mergeMeta, keepHierarchy);
        }
        context.getState().addChild(model);
        return model;
    }

    private static void addStates(final AppState2 parent, final LoadResult node, final boolean mergeMeta,
            final boolean keepHierarchy) {
        final AppState2 state = newState(node, mergeMeta);
        if (keepHierarchy || node.getChildren().isEmpty()) {
            parent.addChild(state);
        }
        for (final LoadResult child : node.getChildren()) {
            addStates(keepHierarchy ? state : parent, child, mergeMeta, keepHierarchy);
        }
    }

    private static AppState2 newState(final LoadResult node, final boolean mergeMeta) {
        final AppState2 state = new AppState2(node.getName());
        for (LoadResult group = node; group != null; group = mergeMeta ? group.getParent() : null) {
            if (group.getSettings() == null) {
                continue;
            }
            for (final java.util.Map.Entry<Object, Object> entry : group.getSettings().entries()) {
                if (state.get(String.valueOf(entry.getKey())) == null) {
                    state.setProperty(String.valueOf(entry.getKey()), entry.getValue(), false);
                }
            }
        }
        return state;
    }
}
