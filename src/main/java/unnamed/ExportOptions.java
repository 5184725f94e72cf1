package unnamed;

/** How a model file is converted: into which model context, packed or not, sorted or not, precision and scale. */
public class ExportOptions {

    private final Context6 context;
    private final boolean packed;
    private final boolean sorted;
    private final int precision;
    private final double scale;

    public ExportOptions(Context6 context, boolean packed, boolean sorted, int precision, double scale) {
        this.context = context;
        this.packed = packed;
        this.sorted = sorted;
        this.precision = precision;
        this.scale = scale;
    }

    /** The model file converted; null until one is set. */
    private java.io.File file;

    public java.io.File getFile() {
        return file;
    }

    public Context6 getContext() {
        return context;
    }

    public boolean isPacked() {
        return packed;
    }

    public boolean isSorted() {
        return sorted;
    }

    public int getPrecision() {
        return precision;
    }

    public double getScale() {
        return scale;
    }
}
