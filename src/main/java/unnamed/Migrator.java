package unnamed;

import java.io.File;
import java.nio.file.Path;

/** Moves the program's settings folder to the place chosen in the preferences. */
public interface Migrator {

    /** The folder the settings are being moved from. */
    ExportContext getTarget();

    /** Copies the settings into the destination folder. */
    MigrationResult migrate(File destination);

    /** Ends the move: the settings are no longer read from the old folder. */
    void complete(Path oldFolder);
}
