package unnamed;

/** The keys of a model state's properties. */
public enum Key {
    /** When the model was last changed (milliseconds). */
    MODIFIED_TIME,
    /** The file a document was read from or submitted to. */
    FILE_PATH,
    /** A document's submission status. */
    STATUS,
    /** The model's version. */
    VERSION,
    /** When the model was last saved (milliseconds). */
    SAVED_TIME,

    /** An image's label. */
    LABEL,

    /** An image's size in pixels. */
    SIZE
}
