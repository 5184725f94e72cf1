package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * One entry of the recent-projects list ({@link XmlProfileStore}): a project (its name and folder) and the data folder
 * it was last opened with (the project's own one, or a custom one). Changes to a recorded entry are written to its
 * store at once.
 */
public class Profile {

    private final XmlProfileStore store;
    private final String name;
    private final String location;
    private Path path;
    private String rawPath;
    private boolean useExisting;
    private Path dataDir;
    private long lastUsed;

    Profile(final XmlProfileStore store, final String name, final String location) {
        this.store = store;
        this.name = name;
        this.location = location;
    }

    /** The project's name. */
    public String getName() {
        return name;
    }

    /** The project's folder, as text. */
    public String getLocation() {
        return location;
    }

    /** The project's folder. */
    public Path getResolvedPath() {
        return Paths.get(location);
    }

    /** The data folder the project was last opened with; null while the project was never opened. */
    public Path getPath() {
        return path;
    }

    /** Records that the project was opened with this data folder: the entry joins the list, as the latest. */
    public void setPath(final Path path) {
        this.path = path;
        this.lastUsed = System.currentTimeMillis();
        store.save();
    }

    /** The custom data folder, as the user gave it; null when none was given. */
    public String getRawPath() {
        return rawPath;
    }

    public void setRawPath(final String rawPath) {
        this.rawPath = rawPath;
        store.save();
    }

    /** Whether the project's own data folder is used rather than a custom one. */
    public boolean isUseExisting() {
        return useExisting;
    }

    public void setUseExisting(final boolean useExisting) {
        this.useExisting = useExisting;
        store.save();
    }

    /** The project's own data folder. */
    public Path getDataDir() {
        return dataDir;
    }

    public void setDataDir(final Path dataDir) {
        this.dataDir = dataDir;
    }

    long getLastUsed() {
        return lastUsed;
    }

    void setLastUsed(final long lastUsed) {
        this.lastUsed = lastUsed;
    }

    /** Restores a field read from the store, without writing the store. */
    void restore(final Path path, final String rawPath, final boolean useExisting, final Path dataDir) {
        this.path = path;
        this.rawPath = rawPath;
        this.useExisting = useExisting;
        this.dataDir = dataDir;
    }

    @Override
    public String toString() {
        return location;
    }
}
