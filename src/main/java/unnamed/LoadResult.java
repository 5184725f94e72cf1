package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A node of the tree a model is read into: its name, settings and children. */
public class LoadResult {

    private String name;
    private Settings2 settings;
    private LoadResult parent;
    private final List<LoadResult> children = new ArrayList<>();
    /** Set once the tree below this node is complete. */
    private boolean flag;

    public LoadResult() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Settings2 getSettings() {
        return settings;
    }

    public void setSettings(Settings2 settings) {
        this.settings = settings;
    }

    public LoadResult getParent() {
        return parent;
    }

    public List<LoadResult> getChildren() {
        return children;
    }

    public LoadResult getChild(int index) {
        return children.get(index);
    }

    public void addChild(LoadResult child) {
        child.parent = this;
        children.add(child);
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isGroup() {
        return !children.isEmpty();
    }

    /** The node's path from the root: the names joined by '/'. */
    public String getKey() {
        return parent == null ? name : parent.getKey() + "/" + name;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** The items defined in the node; null while it has none. */
    private List<ModelItem> items;

    public List<ModelItem> getItems() {
        return items;
    }

    public void setItems(List<ModelItem> items) {
        this.items = items;
    }

    /** Takes over the other node's items and children. */
    public void adopt(LoadResult other) {
        if (other.items != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(other.items);
        }
        for (LoadResult child : new ArrayList<>(other.children)) {
            addChild(child);
        }
    }
}
