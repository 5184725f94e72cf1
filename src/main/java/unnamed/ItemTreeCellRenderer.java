package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a resource item of a tree: its fields ("name", "path") joined by a separator, no wider than a width, and its
 * icon, as large as the row lets it be up to a size.
 */
public class ItemTreeCellRenderer extends DefaultTreeCellRenderer {
    private static final long serialVersionUID = 1L;

    private final List<String> fields;
    private final String separator;
    private final int maxWidth;
    private final int iconSize;

    public ItemTreeCellRenderer(final List<String> fields, final String separator, final int maxWidth,
            final int iconSize) {
        this.fields = fields;
        this.separator = separator;
        this.maxWidth = maxWidth;
        this.iconSize = iconSize;
    }

    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected,
            final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof ResourceItem item) {
            setText(fields.stream().map(field -> "path".equals(field) ? item.getRelativePath().toString()
                    : item.getName()).collect(Collectors.joining(separator)));
            final int rowHeight = tree.getRowHeight();
            setIcon(item.getIcon(rowHeight > 4 ? Math.min(iconSize, rowHeight - 4) : iconSize));
        }
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        final Dimension size = super.getPreferredSize();
        return new Dimension(Math.min(size.width, maxWidth), size.height);
    }
}
