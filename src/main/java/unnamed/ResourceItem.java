package unnamed;

import java.awt.Image;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ImageIcon;

/** A file or folder of a project's resource tree: its file, its path below the tree's root, its name and icon. */
public class ResourceItem {

    /** The size of the icon {@link #getIcon()} gives. */
    private static final int ICON_SIZE = 32;

    private static ImageIcon folderIcon;
    private static ImageIcon fileIcon;

    private final Path path;
    private final Path relativePath;
    private final ResourceItem parent;

    /** @param parent the item of the folder holding this one; null for the tree's root */
    public ResourceItem(final Path path, final ResourceItem parent) {
        this.path = path.toAbsolutePath().normalize();
        this.parent = parent;
        this.relativePath = parent == null ? Files2.EMPTY : parent.getRoot().getPath().relativize(this.path);
    }

    /** The file or folder, absolute. */
    public Path getPath() {
        return path;
    }

    /** The path below the tree's root; empty for the root. */
    public Path getRelativePath() {
        return relativePath;
    }

    /** The item of the folder holding this one; null for the tree's root. */
    public ResourceItem getParent() {
        return parent;
    }

    /** The tree's root item. */
    public ResourceItem getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    public String getName() {
        final Path name = path.getFileName();
        return name == null ? path.toString() : name.toString();
    }

    public boolean isFolder() {
        return path.toFile().isDirectory();
    }

    public File toFile() {
        return path.toFile();
    }

    /** The icon of a folder or of a file. */
    public ImageIcon getIcon() {
        if (folderIcon == null) {
            folderIcon = IconLoader.loadIconFromParts("icons", "folder", ICON_SIZE);
            fileIcon = IconLoader.loadIconFromParts("icons", "file", ICON_SIZE);
        }
        return isFolder() ? folderIcon : fileIcon;
    }

    /** The icon scaled to the size. */
    public ImageIcon getIcon(final int size) {
        final ImageIcon icon = getIcon();
        return size == icon.getIconWidth() ? icon
                : new ImageIcon(icon.getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ResourceItem item && item.path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
