package unnamed;

import java.nio.file.Path;

/** A base directory of the program: what it holds (name, author, copyright, version) and where it lies. */
public interface BaseDirectory {

    String getName();

    String getAuthor();

    String getCopyright();

    String getVersion();

    Path getLocation();

    boolean isReady();

    /** The context of the directory's nodes (a site's); null for a directory that holds none. */
    default Context5 getContext() {
        return null;
    }

    /** The scene document of the directory, null while it has none. */
    default SceneDocument getDocument() {
        return null;
    }
}
