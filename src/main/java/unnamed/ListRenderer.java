package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders each element as a (JLabel) to be displayed in the JList, and receives the following arguments: 0 - The font
 * to use 1 - The text foreground color for the line of text. 2 - An icon to be displayed on the line 3 - A string for
 * display
 */
class ListRenderer implements ListCellRenderer {
    protected DefaultListCellRenderer defaultRenderer;
    final ContentDialog owner;

    ListRenderer(ContentDialog owner) {
        this.owner = owner;
        defaultRenderer = new DefaultListCellRenderer();
    }

    /** Implement the ListCellRenderer interface. */
    @Override
    public Component getListCellRendererComponent(JList list, Object obj, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) defaultRenderer.getListCellRendererComponent(list, obj, index, isSelected,
                cellHasFocus);
        Font font = null;
        Color color = null;
        Icon icon = null;
        String text = null;

        if (obj instanceof Object[]) {
            Object[] values = (Object[])obj;

            font = (Font)values[0];
            color = (Color)values[1];
            icon = (Icon)values[2];
            text = (String)values[3];
        } else {
            font = list.getFont();
            color = list.getForeground();
            text = "";
        }
        if (!isSelected) {
            label.setForeground(color);
        }
        if (icon != null) {
            label.setIcon(icon);
        }
        label.setText(text);
        label.setFont(font);

        return label;
    }
}
