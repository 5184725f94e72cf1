package unnamed;

import java.nio.file.Path;

/** A file of the workspace, held by its folder. */
public class FileItem extends Item {

    public FileItem(final Path path, final Directory group) {
        super(path, group);
    }

    /** The file the item stands for. */
    public Path getSource() {
        return getPath();
    }

    /** Opens the folder: the windows work in it from now on. */
    public static void openDirectory(final Directory directory, final Context6 context) {
        Environment.getInstance().setDirectory(directory);
    }
}
