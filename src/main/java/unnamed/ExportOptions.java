package unnamed;

/** How a model file is converted: into which model context, packed or not, sorted or not, precision and scale. */
public class ExportOptions {

    private Context6 context;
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

    /** Options to read the model file into the scene; the flags and the context are set one by one. */
    public ExportOptions(final Scene scene, final java.io.File file) {
        this(null, false, false, 0, 1.0);
        this.scene = scene;
        this.file = file;
    }

    private Scene scene;
    private boolean compact;
    private boolean selectedOnly;
    private boolean[] flags = new boolean[3];
    private boolean textures;
    private boolean normals;
    private boolean smooth;
    private boolean grouped;
    private boolean embedded;
    private boolean absolute;
    private boolean merged;
    private boolean renamed;

    public void setCompact(final boolean compact) {
        this.compact = compact;
    }

    public void setSelectedOnly(final boolean selectedOnly) {
        this.selectedOnly = selectedOnly;
    }

    public void setFlags(final boolean first, final boolean second, final boolean third) {
        this.flags = new boolean[] { first, second, third };
    }

    public void setTextures(final boolean textures) {
        this.textures = textures;
    }

    public void setNormals(final boolean normals) {
        this.normals = normals;
    }

    public void setSmooth(final boolean smooth) {
        this.smooth = smooth;
    }

    public void setGrouped(final boolean grouped) {
        this.grouped = grouped;
    }

    public void setEmbedded(final boolean embedded) {
        this.embedded = embedded;
    }

    public void setContext(final Context6 context) {
        this.context = context;
    }

    public void setAbsolute(final boolean absolute) {
        this.absolute = absolute;
    }

    public void setMerged(final boolean merged) {
        this.merged = merged;
    }

    public void setRenamed(final boolean renamed) {
        this.renamed = renamed;
    }

    /** The format of the model file, by its extension; null for a file of no known format. */
    public FileFormat build() {
        final String name = file.getName().toLowerCase(java.util.Locale.ROOT);
        for (final ExportFormat format : ExportFormat.values()) {
            if (name.endsWith("." + format.name().toLowerCase(java.util.Locale.ROOT))) {
                return format;
            }
        }
        return null;
    }

    /** Reads the model file through the CAD reader (null when its SDK is not activated). */
    public AppState2 export() {
        return ModelLoader.exportModel(file, Messages.TITLE.toString(), this);
    }

    /** The model file converted; null until one is set. */
    private java.io.File file;

    public java.io.File getFile() {
        return file;
    }

    public void setFile(final java.io.File file) {
        this.file = file;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public boolean isAbsolute() {
        return absolute;
    }

    public boolean isMerged() {
        return merged;
    }

    /** The project the model is read into: its context's. */
    public ExportContext getProject() {
        return context == null ? null : context.getExportContext();
    }

    /** How deep the model's groups are read: all levels. */
    public int getLevel() {
        return 0;
    }

    /** The file the converted model is written to: none, the model stays in the project. */
    public java.nio.file.Path getOutput() {
        return null;
    }

    /** Adds a reader's warnings and errors to the report. */
    public void report(final java.util.List<String> warnings, final java.util.List<String> errors) {
        warnings.forEach(report::warn);
        errors.forEach(report::error);
    }

    /** The format the model file is read as; null until one is set. */
    private FormatPlugin type;

    public FormatPlugin getType() {
        return type;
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

    /** Whether the file is of a model format the program reads. */
    public static boolean isSupported(final java.io.File file) {
        for (final ExportFormat format : ExportFormat.values()) {
            if (format.matches(file)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the settings the file holds are kept, and the override of the format's own choice (null: none). */
    private boolean keepSettings;
    private Boolean keepSettingsOverride;

    public void setKeepSettings(final boolean keepSettings) {
        this.keepSettings = keepSettings;
    }

    public void setKeepSettingsOverride(final Boolean keepSettingsOverride) {
        this.keepSettingsOverride = keepSettingsOverride;
    }

    /** The placement the read model is given (scale by unit, offsets); null for none. */
    private org.jogamp.vecmath.Matrix4d transform;

    public void setTransform(final org.jogamp.vecmath.Matrix4d transform) {
        this.transform = transform;
    }

    public org.jogamp.vecmath.Matrix4d getTransform() {
        return transform;
    }

    /** The report of the file's import: its messages. */
    private final ImportLog report = new ImportLog(null, null);

    public ImportLog getReport() {
        return report;
    }

    /** How many items the import read. */
    private int entityCount;

    public int getEntityCount() {
        return entityCount;
    }

    public void setEntityCount(final int entityCount) {
        this.entityCount = entityCount;
    }

    /** How many warnings the import reported. */
    public int getWarningCount() {
        return report.getWarningCount();
    }
}
