package unnamed;

import java.nio.file.Path;

/** Where the save dialogs start, and the notice of a file saved. */
public final class SaveFolders {

    private SaveFolders() {
    }

    /** The folder a save dialog starts in for the project: its own folder. */
    public static Path defaultFolder(final ExportContext project) {
        return project.getLocation();
    }

    /** Logs that the file was saved, or could not be. */
    public static void notifySaved(final Path file, final boolean success, final Object source, final Object detail) {
        if (success) {
            Log.logger.info("Saved {}", file);
        } else {
            Log.logger.error("Could not save {}", file);
        }
    }
}
