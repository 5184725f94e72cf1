package unnamed;

import java.io.File;
import java.nio.file.Path;

/** The user's workspace seen from an application context: its settings and the browser for the import file. */
public class Workspace {

    private final AppContext2 context;

    public Workspace(final AppContext2 context) {
        this.context = context;
    }

    public Settings getSettings() {
        return context.getAppSettings();
    }

    /** The model context the workspace's files are read into: a state of the open project. */
    public Context6 getContext() {
        return new Context6(new AppState2("workspace"), Environment.currentContext(), 0);
    }

    /** The browser that chooses the import file. */
    public FileBrowser fileBrowser() {
        return new FileBrowser();
    }

    /** Asks for the import file with the platform's file dialog and tells the context's listeners when one is chosen. */
    public class FileBrowser {

        private DialogMode2 mode = DialogMode2.OPEN_ONE;

        /** The files asked for, as the ordinal + 1 of {@link DialogMode2} (1: one existing file). */
        public FileBrowser mode(final int mode) {
            this.mode = DialogMode2.values()[mode - 1];
            return this;
        }

        public void open() {
            final File file = FileDialogs.openFile(mode, getSettings().getImportPath().toFile(),
                    new Messages("import.file.choose"));
            if (file != null) {
                final Path path = file.toPath();
                getSettings().setImportPath(path);
                TableController.source.path = path;
                context.firePathChanged(path);
            }
        }
    }
}
