package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/** The platform's native file dialogs (JavaFX's), shown from Swing code: the caller waits for the user's choice. */
public final class FileDialogs {

    private static boolean started;

    private FileDialogs() {
    }

    /** Asks for one file; null when the user cancels. */
    public static File openFile(final DialogMode2 mode, final File start, final Messages title) {
        return openFileWithFilters(mode, start, "", Collections.emptyList(), null, title).getFirstFile();
    }

    /**
     * Asks for files of the given types, starting in (or at) the start file; the title is the given text, or the
     * message when the text is empty. The selection holds no file when the user cancels.
     */
    public static FileSelection openFileWithFilters(final DialogMode2 mode, final File start, final String title,
            final List<ExtensionFilter> filters, final ExtensionFilter selected, final Messages message) {
        startToolkit();
        final FutureTask<FileSelection> task = new FutureTask<>(() -> {
            final FileChooser chooser = new FileChooser();
            chooser.setTitle(title == null || title.isEmpty() ? message.toString() : title);
            File folder = start;
            if (folder != null && !folder.isDirectory()) {
                chooser.setInitialFileName(folder.getName());
                folder = folder.getParentFile();
            }
            if (folder != null && folder.isDirectory()) {
                chooser.setInitialDirectory(folder);
            }
            chooser.getExtensionFilters().addAll(filters);
            if (selected != null) {
                chooser.setSelectedExtensionFilter(selected);
            }
            final List<File> files;
            if (mode == DialogMode2.OPEN_MULTIPLE) {
                files = chooser.showOpenMultipleDialog(null);
            } else {
                final File file = mode == DialogMode2.SAVE_ONE ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
                files = file == null ? null : Collections.singletonList(file);
            }
            return new FileSelection(files, chooser.getSelectedExtensionFilter());
        });
        Platform.runLater(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.logger.error(Log.stackTrace(e.getCause()));
        }
        return new FileSelection(null, null);
    }

    /** Starts the JavaFX toolkit once, and keeps it running when its last window closes. */
    private static synchronized void startToolkit() {
        if (started) {
            return;
        }
        try {
            Platform.startup(() -> {
            });
        } catch (IllegalStateException alreadyRunning) {
            // started elsewhere (e.g. by a JFXPanel)
        }
        Platform.setImplicitExit(false);
        started = true;
    }

    /** Asks for files of the given types in the folder; no file when the user cancels. */
    public static FileSelection show(final DialogMode2 mode, final File folder, final List<ExtensionFilter> filters) {
        return show(mode, folder, null, filters);
    }

    /** Asks for a file of the given types in the folder, the name proposed; no file when the user cancels. */
    public static FileSelection show(final DialogMode2 mode, final File folder, final String name,
            final List<ExtensionFilter> filters) {
        final File start = folder == null || name == null ? folder : new File(folder, name);
        return openFileWithFilters(mode, start, "", filters, null, Messages.TITLE);
    }
}
