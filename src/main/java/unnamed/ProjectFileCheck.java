package unnamed;

import java.io.File;

/** Checks a file of a project folder (its launch file, its survey file) before the project uses it. */
public final class ProjectFileCheck {

    public static final ProjectFileCheck INSTANCE = new ProjectFileCheck();

    private ProjectFileCheck() {
    }

    /** Whether the file can be used: an existing, readable and not empty file. */
    public boolean accepts(final File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
