package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** An import of a file: its input path, its status text, its checks and the import itself. */
public abstract class AbstractImporter implements Container3 {

    /** The file to import; null until chosen. */
    private Path path;
    /** The status text: the problems that keep the import from running. */
    protected String name;

    public Path getPath() {
        return path;
    }

    public void setPath(final Path path) {
        this.path = path;
        checkPrerequisites();
    }

    public String getName() {
        return name;
    }

    public boolean setName(final String name) {
        this.name = name;
        return true;
    }

    /** Tells that a property changed from its old value. */
    protected void fireChanged(final Kind property, final Object oldValue) {
        Log.logger.debug("{} changed from {}", property, oldValue);
    }

    /** Whether no file is chosen. */
    protected boolean hasNoInput() {
        return path == null;
    }

    /** Whether the chosen file can be read. */
    protected boolean isInputReadable() {
        return Files.isReadable(path);
    }

    /** Runs the import; false when it could not. */
    protected abstract boolean execute();

    /** Checks the input and sets the status text to the problems found. */
    protected abstract void checkPrerequisites();

    public abstract Stream<Kind> providerStream();

    public abstract String getDisplayName();

    protected abstract String getSummary();

    protected abstract String getCategory();
}
