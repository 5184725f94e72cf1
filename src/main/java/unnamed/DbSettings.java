package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Observer;

/** A node of a site: a place in the site's tree with its folder, page, image, images and display settings. */
public interface DbSettings {

    String getName();

    /** The nodes below this one. */
    List<DbSettings> getChildren();

    /** Whether the node stands for a whole site level (shown in the site-level editor rather than as a page). */
    boolean isSiteLevel();

    /** The node's folder. */
    Path getDirectory();

    /** The node's HTML page, relative to its folder; empty when it has none. */
    String getPagePath();

    /** How the node stands against its source. */
    ItemState getState();

    /** The node the touch-screen edition shows in place of this one. */
    DbSettings getBoundNode();

    /** The node's images. */
    List<ImageReader2> getItems();

    /** Whether the node has an image of its own. */
    boolean hasImage();

    /** The node's image (its name relative to the node's folder); null when it has none. */
    File getImage();

    /** How the node is displayed in the editor. */
    SettingsStore getSettingsStore();

    /** Lets the observer follow changes of the property. */
    void addObserver(NodeProperty property, Observer observer);

    void removeObserver(NodeProperty property, Observer observer);

    /** The project the node belongs to: the open one. */
    default ExportContext getContext() {
        return Environment.currentContext();
    }

    /** Writes the node's model to the path in the format, noting the outcome in the log entry; whether it was written. */
    default boolean exportTo(final ExportFormat format, final java.nio.file.Path path, final LogEntry log) {
        return format.export(path.toFile(), null, null, null);
    }
}
