package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Ties Swing components to what they show: paths and links. */
public final class DocumentBinder {

    private DocumentBinder() {
    }

    /** Makes the label of a path in the owner's window a link: a click opens the path on the desktop. */
    public static void bind(final Component owner, final JLabel label, final Path path) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                open(path);
            }
        });
    }

    /** Opens the path on the desktop; a path that cannot be opened is logged. */
    public static void open(final Path path) {
        try {
            Desktop.getDesktop().open(path.toFile());
        } catch (IOException | IllegalArgumentException | UnsupportedOperationException e) {
            Log.logger.warn("Cannot open " + path + ": " + e.getMessage());
        }
    }

    /** The window that holds the component. */
    public static Window windowOf(final Component component) {
        return SwingUtilities.getWindowAncestor(component);
    }

    /** The colour of link labels. */
    public static Color linkColor() {
        return Color.BLUE;
    }

    /** Calls the listener after each change of the field's text (later on the event thread, so it may set the text). */
    public static void bind(final javax.swing.text.JTextComponent field, final javax.swing.event.ChangeListener listener) {
        field.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            @Override
            public void insertUpdate(final javax.swing.event.DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(final javax.swing.event.DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(final javax.swing.event.DocumentEvent e) {
                changed();
            }

            private void changed() {
                SwingUtilities.invokeLater(() -> listener.stateChanged(new javax.swing.event.ChangeEvent(field)));
            }
        });
    }

    /** The text colours of the highlight levels 1 (information), 2 (warning) and 3 (error). */
    private static final Color[] HIGHLIGHTS = {null, Color.BLUE, new Color(0xC06000), Color.RED};

    /** Colours the component's text by level: 0 as its look and feel draws it, 1 information, 2 warning, 3 error. */
    public static void highlight(final javax.swing.JComponent component, final int level) {
        component.setForeground(level == 0
                ? javax.swing.UIManager.getColor(component.getUIClassID().replaceFirst("UI$", "") + ".foreground")
                : HIGHLIGHTS[level]);
    }

    /** Enables or disables every component inside the container, at any depth. */
    public static void setEnabledAll(final java.awt.Container container, final boolean enabled) {
        for (final Component component : container.getComponents()) {
            component.setEnabled(enabled);
            if (component instanceof java.awt.Container inner) {
                setEnabledAll(inner, enabled);
            }
        }
    }

    /** A titled border of a panel, its title the text of the key. */
    public static javax.swing.border.TitledBorder createTitledBorder(final String key) {
        return javax.swing.BorderFactory.createTitledBorder(Messages.get(key));
    }

    /** A line border of the colour, titled when a title is given. */
    public static javax.swing.border.Border createBorder(final Color color, final String title) {
        final javax.swing.border.Border line = javax.swing.BorderFactory.createLineBorder(color);
        return title == null || title.isEmpty() ? line : javax.swing.BorderFactory.createTitledBorder(line, title);
    }

    /** Shows the context menu over every component inside the container too, at any depth. */
    public static void bind(final java.awt.Container container, final javax.swing.JPopupMenu popup) {
        for (final Component component : container.getComponents()) {
            component.addMouseListener(new PopupListener(popup));
            if (component instanceof java.awt.Container inner) {
                bind(inner, popup);
            }
        }
    }

    /** An editor of a value of the type, in the unit, with the label and description. */
    public static ValueFieldEditor createValueField(final Context3 type, final Axis unit, final double value,
            final String label, final Messages description) {
        return new ValueFieldEditor(new ValueOwner(type, new Quantity<>(unit, value), label, description));
    }

    /** Grid-bag constraints of the cell (x, y). */
    public static java.awt.GridBagConstraints gridConstraints(final int x, final int y) {
        final java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        return constraints;
    }

    /** The layout of a row of check boxes: side by side. */
    public static LayoutBuilder flags() {
        return new LayoutBuilder("insets 0, gap 8", "", "");
    }

    /** The layout of a row of colour and drawing switches: side by side, close together. */
    public static LayoutBuilder colors() {
        return new LayoutBuilder("insets 0, gap 2", "", "");
    }

    /** The layout of a labelled text: the label, then the text growing to the width. */
    public static LayoutBuilder text() {
        return new LayoutBuilder("insets 0", "[][grow,fill]", "");
    }

    /** Lays out and repaints every window again. */
    public static void refresh() {
        for (final Window window : Window.getWindows()) {
            window.revalidate();
            window.repaint();
        }
    }
}
