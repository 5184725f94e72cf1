package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** A node of a block file's section tree: its content (a Segment, a ContentNode, ...) and its child nodes. */
public class BlockTree {

    private final BlockTree parent;
    private final Object content;
    private final List<BlockTree> children = new ArrayList<>();

    public BlockTree(final BlockTree parent, final Object content) {
        this.parent = parent;
        this.content = content;
    }

    public Object getContent() {
        return content;
    }

    /** The content when it is of the type; else null. */
    public <C> C getContentAs(final Class<C> type) {
        return type.isInstance(content) ? type.cast(content) : null;
    }

    private BlockTag tag() {
        return content instanceof Segment ? ((Segment) content).tag : null;
    }

    /** Adds a child node holding the content. */
    public BlockTree add(final Object child) {
        final BlockTree node = new BlockTree(this, child);
        children.add(node);
        return node;
    }

    /** Visits the nodes under this one, depth first. */
    public void forEach(final Consumer<BlockTree> action) {
        for (final BlockTree child : children) {
            action.accept(child);
            child.forEach(action);
        }
    }

    /** Removes the child nodes (at any depth) with the tag. */
    public void remove(final BlockTag tag) {
        children.removeIf(child -> child.tag() == tag);
        children.forEach(child -> child.remove(tag));
    }

    public void clear() {
        children.clear();
    }

    /** The first node with the tag: a direct child, or at any depth. */
    public BlockTree find(final BlockTag tag, final TraversalMode mode) {
        for (final BlockTree child : children) {
            if (child.tag() == tag) {
                return child;
            }
            if (mode != TraversalMode.CHILD_DIRECT) {
                final BlockTree found = child.find(tag, mode);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean contains(final BlockTag tag, final TraversalMode mode) {
        return find(tag, mode) != null;
    }

    /** Where the body of the first section with the tag starts; -1 when there is none. */
    public long positionOf(final BlockTag tag) {
        final BlockTree node = find(tag, TraversalMode.DFS);
        return node == null ? -1 : ((Segment) node.content).start;
    }

    /** The sections with the tag. */
    public TagEntries entriesOf(final BlockTag tag) {
        final TagEntries entries = new TagEntries();
        forEach(node -> {
            if (node.tag() == tag) {
                entries.add((Segment) node.content);
            }
        });
        return entries;
    }

    /** The number of nodes with the tag: direct children, or at any depth when deep. */
    public long count(final BlockTag tag, final boolean deep) {
        return countMatching(node -> node.tag() == tag, deep);
    }

    public long countMatching(final Predicate<BlockTree> test, final boolean deep) {
        final long[] count = {0};
        final Consumer<BlockTree> counter = node -> {
            if (test.test(node)) {
                count[0]++;
            }
        };
        if (deep) {
            forEach(counter);
        } else {
            children.forEach(counter);
        }
        return count[0];
    }

    /** Replaces the child nodes with copies of the other tree's. */
    public void copyFrom(final BlockTree other) {
        clear();
        for (final BlockTree child : other.children) {
            add(child.content).copyFrom(child);
        }
    }

    @Override
    public String toString() {
        return (content instanceof Segment ? content.toString() : "") + children;
    }
}
