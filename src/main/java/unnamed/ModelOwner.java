package unnamed;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * The tree table model of a project's resources: below the root, the content of the root's listed folders, folders
 * and the files whose names match the patterns, folders first; narrowed by an item filter and a search query.
 */
public class ModelOwner extends AbstractTreeTableModel {

    /** The search field a query reads: the item's name. */
    public static final String NAME = "name";

    private final List<String> folders;
    private final List<PathMatcher> patterns = new ArrayList<>();
    private final Map<ResourceItem, List<ResourceItem>> children = new HashMap<>();
    private FileFilter2 itemFilter;
    private ConditionNode query;

    /**
     * @param folders the folders whose content the root shows, relative to it ("." for the root's own)
     * @param patterns the glob patterns of the file names shown
     */
    public ModelOwner(final ResourceRoot root, final List<String> folders, final List<String> patterns) {
        super(root);
        this.folders = folders;
        for (final String pattern : patterns) {
            this.patterns.add(FileSystems.getDefault().getPathMatcher("glob:" + pattern));
        }
    }

    @Override
    public ResourceRoot getRoot() {
        return (ResourceRoot) super.getRoot();
    }

    /** Shows only the files the filter takes; null: all. */
    public void setItemFilter(final FileFilter2 itemFilter) {
        this.itemFilter = itemFilter;
        reload();
    }

    /** Shows only the files that match the query, with their folders; null: all. Reloads when the query changes. */
    public void setQuery(final ConditionNode query) {
        if (query == this.query) {
            return;
        }
        this.query = query;
        reload();
    }

    /** Reads the folders again. */
    public void reload() {
        children.clear();
        modelSupport.fireNewRoot();
    }

    /** The item of the file below the start item (null: the root); null when the tree does not show it. */
    public ResourceItem findNode(final Path path, final ResourceItem start) {
        ResourceItem item = start == null ? getRoot() : start;
        final Path target = path.toAbsolutePath().normalize();
        while (!item.getPath().equals(target)) {
            ResourceItem below = null;
            for (final ResourceItem child : getChildren(item)) {
                if (target.startsWith(child.getPath())) {
                    below = child;
                    break;
                }
            }
            if (below == null) {
                return null;
            }
            item = below;
        }
        return item;
    }

    /** The tree path from the root to the item. */
    public TreePath getPathTo(final ResourceItem item) {
        return item.getParent() == null ? new TreePath(item) : getPathTo(item.getParent()).pathByAddingChild(item);
    }

    private List<ResourceItem> getChildren(final ResourceItem parent) {
        List<ResourceItem> result = children.get(parent);
        if (result == null) {
            result = list(parent);
            children.put(parent, result);
        }
        return result;
    }

    private List<ResourceItem> list(final ResourceItem parent) {
        final List<ResourceItem> result = new ArrayList<>();
        final List<Path> dirs = new ArrayList<>();
        if (parent.getParent() == null) {
            folders.forEach(folder -> dirs.add(parent.getPath().resolve(folder)));
        } else {
            dirs.add(parent.getPath());
        }
        for (final Path dir : dirs) {
            final File[] files = dir.toFile().listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files, Comparator.comparing((File file) -> !file.isDirectory()).thenComparing(File::getName,
                    String.CASE_INSENSITIVE_ORDER));
            for (final File file : files) {
                if (itemFilter != null && !itemFilter.accepts(file)) {
                    continue;
                }
                final ResourceItem item = new ResourceItem(file.toPath(), parent);
                if (file.isDirectory() ? query == null || !getChildren(item).isEmpty() : isShown(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private boolean isShown(final ResourceItem file) {
        final boolean matchesPattern = patterns.stream().anyMatch(p -> p.matches(file.getPath().getFileName()));
        return matchesPattern && (query == null || query.matches(field -> NAME.equals(field) ? file.getName() : null));
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(final int column) {
        return Messages.get("resource.name");
    }

    @Override
    public Object getValueAt(final Object node, final int column) {
        return node;
    }

    @Override
    public Object getChild(final Object parent, final int index) {
        return getChildren((ResourceItem) parent).get(index);
    }

    @Override
    public int getChildCount(final Object parent) {
        return getChildren((ResourceItem) parent).size();
    }

    @Override
    public int getIndexOfChild(final Object parent, final Object child) {
        return getChildren((ResourceItem) parent).indexOf(child);
    }

    @Override
    public boolean isLeaf(final Object node) {
        return !((ResourceItem) node).isFolder();
    }
}
