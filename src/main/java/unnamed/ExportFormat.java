package unnamed;

/** The model file formats. */
public enum ExportFormat {
    /** The program's own model stream. */
    MSZ
}
