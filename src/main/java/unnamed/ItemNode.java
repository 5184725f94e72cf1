package unnamed;

import java.util.ArrayList;

/** A node of an {@link ItemModel}'s tree: a scene item and the nodes below it. */
public class ItemNode {

    private final ItemModel model;
    private Node3 node;
    private ItemNode parent;
    private final ArrayList<ItemNode> children = new ArrayList<>();

    public ItemNode(ItemModel model) {
        this.model = model;
    }

    public void setNode(Node3 node) {
        this.node = node;
    }

    public Node3 getNode() {
        return node;
    }

    public ArrayList<ItemNode> getChildren() {
        return children;
    }

    public void addChild(ItemNode child) {
        children.add(child);
        child.parent = this;
    }

    public void addNode(Node3 node) {
        ItemNode child = new ItemNode(model);
        child.setNode(node);
        addChild(child);
    }

    /** Removes the node of the item from the tree, wherever it is. */
    public void removeNode(Node3 node) {
        for (ItemNode child : children) {
            if (child.node == node) {
                children.remove(child);
                return;
            }
            child.removeNode(node);
        }
    }

    /** The bundle of the tree's items, completed if top. */
    public Bundle toBundle(boolean top) {
        Bundle bundle = new Bundle();
        for (ItemNode child : children) {
            bundle.add(child.toBundle(false));
        }
        if (top) {
            bundle.seal();
        }
        return bundle;
    }
}
