package unnamed;

import java.util.function.Consumer;

/** A data source that a scene document loads: ready once loaded, then its data. */
public abstract class Session2 {

    /** Whether the data is loaded. */
    public abstract boolean isReady();

    /** The loaded data; null until then. */
    public abstract SourceData getData();

    /** Loads the data, telling the progress (0 to 1) to the callback when there is one. */
    public abstract void load(Consumer<Float> progress);

    /** Loads the data again. */
    public void reload() {
        load(null);
    }

    /** The project whose coordinates the data is in; null: the scene's own. */
    public ExportContext getExportContext() {
        return null;
    }
}
