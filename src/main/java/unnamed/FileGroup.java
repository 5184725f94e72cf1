package unnamed;

/** A group of file types (such as the fonts of one family). */
public interface FileGroup {

    /** The file types of the group. */
    FileFilter2[] getExtensions();

    /** Whether the group's files can be used here: those of every group can. */
    default boolean isAvailable() {
        return true;
    }
}
