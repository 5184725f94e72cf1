package unnamed;

/** What a file dialog ({@link FileDialogs}) asks for. */
public enum DialogMode2 {
    /** One existing file. */
    OPEN_ONE,
    /** One or more existing files. */
    OPEN_MULTIPLE,
    /** A file to write. */
    SAVE_ONE
}
