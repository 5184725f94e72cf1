/*
 * Models a workspace folder as an Item carrying its group type, a mutable list of file items and
 * the item currently active in it.
 */
package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A folder of the workspace: it holds file items, one of them the active one. */
public class Directory extends Item {

    private final GroupType type;
    private final List<FileItem> items = new ArrayList<>();
    /**
     * Typed as Item, not FileItem, and never checked against items, so it need not be listed
     * there; it may start as null.
     */
    private Item activeItem;

    public Directory(final Path path, final Directory group, final GroupType type, final String name,
            final Item activeItem) {
        super(path, group, name);
        this.type = type;
        this.activeItem = activeItem;
    }

    public GroupType getType() {
        return type;
    }

    /**
     * Returns the live list, not a copy, so callers fill and change the folder's items through it.
     */
    public List<FileItem> getItems() {
        return items;
    }

    public Item getActiveItem() {
        return activeItem;
    }

    public void setActiveItem(final Item activeItem) {
        this.activeItem = activeItem;
    }
}
