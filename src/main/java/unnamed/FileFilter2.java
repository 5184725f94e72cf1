package unnamed;

import java.io.File;

/** A filter of files. */
public interface FileFilter2 {

    /** Whether the filter takes the file. */
    boolean accepts(File file);
}
