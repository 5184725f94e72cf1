/*
 * Holds a fixed list of sheet entries and turns it into a Swing panel or into indented text lines,
 * recursing into each entry for both. A non-empty label wraps the panel in a titled border or,
 * once withState has given a flag, puts it under a toggle button that shows and hides it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

/**
 * A group of a property sheet's entries: laid out by its layout (else one per row, two per row in the grid style), under
 * its label; a group with a state folds open and shut, the state keeping whether it is open.
 */
public class PropertyGroup extends PropertyEntry {

    /**
     * Compared with PropertyItemFactory.STYLE_GRID only when no layout is given; the shorter
     * constructors pass 0.
     */
    private final int style;
    private final LayoutBuilder layout;
    private final List<PropertyEntry> entries;
    private AtomicBoolean state;

    public PropertyGroup(final Messages label, final PropertyEntry[] entries) {
        this(label, 0, null, entries);
    }

    public PropertyGroup(final Messages label, final List<PropertyEntry> entries) {
        this(label, 0, null, entries.toArray(new PropertyEntry[0]));
    }

    public PropertyGroup(final Messages label, final int style, final PropertyEntry[] entries) {
        this(label, style, null, entries);
    }

    /**
     * Every other constructor ends here; Arrays.asList is backed by the given array, so the list
     * cannot grow or shrink.
     */
    public PropertyGroup(final Messages label, final int style, final LayoutBuilder layout, final PropertyEntry... entries) {
        super(label);
        this.style = style;
        this.layout = layout;
        this.entries = Arrays.asList(entries);
    }

    /** Makes the group fold open and shut, the state keeping whether it is open. */
    public PropertyGroup withState(final AtomicBoolean state) {
        // Must be set before createComponent, which reads the state only while building.
        this.state = state;
        return this;
    }

    public List<PropertyEntry> getEntries() {
        return entries;
    }

    @Override
    public JComponent createComponent() {
        final JPanel content = new JPanel(layout != null ? layout.build()
                : new MigLayout(style == PropertyItemFactory.STYLE_GRID ? "insets 0, wrap 2" : "insets 0, wrap 1"));
        for (final PropertyEntry entry : entries) {
            content.add(entry.createComponent(), layout != null ? layout.getCellConstraints() : "growx");
        }
        if (labelText().isEmpty()) {
            return content;
        }
        final JPanel group = new JPanel(new MigLayout("insets 0, wrap 1", "[grow,fill]"));
        if (state == null) {
            group.setBorder(javax.swing.BorderFactory.createTitledBorder(labelText()));
        } else {
            final JToggleButton header = new JToggleButton(labelText(), state.get());
            content.setVisible(state.get());
            // Clicking keeps the state in step with the button, so a panel built later from the
            // same state opens the same way.
            header.addActionListener(e -> {
                state.set(header.isSelected());
                content.setVisible(header.isSelected());
                group.revalidate();
            });
            group.add(header);
        }
        group.add(content);
        return group;
    }

    @Override
    public void appendTo(final List<String> lines, final int depth) {
        // A labelled group at depth 1 writes "  Size" and its entries at depth 2; an unlabelled
        // one passes its depth through unchanged.
        int inner = depth;
        if (!labelText().isEmpty()) {
            lines.add(indent(depth) + labelText());
            inner++;
        }
        for (final PropertyEntry entry : entries) {
            entry.appendTo(lines, inner);
        }
    }
}
