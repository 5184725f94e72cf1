package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** One property of an element on a property sheet: its label and the element's value, shown as text. */
public class BaseItem extends PropertyEntry {

    protected final Object key;
    protected final Element3 element;
    protected final LayoutBuilder layout;

    /** The item of the element's property of the key; {@link Element3#NO_KEY} makes an empty cell. */
    public BaseItem(final Messages label, final Object key, final Element3 element, final LayoutBuilder layout) {
        super(label);
        this.key = key;
        this.element = element;
        this.layout = layout;
    }

    /** The element's value of the property, or null. */
    public Object getValue() {
        return key == Element3.NO_KEY ? null : element.get(key);
    }

    protected String valueText() {
        final Object value = getValue();
        return value == null ? "" : value.toString();
    }

    @Override
    public JComponent createComponent() {
        if (key == Element3.NO_KEY) {
            return new JLabel();
        }
        final JPanel row = new JPanel(layout != null ? layout.build() : new MigLayout("insets 0"));
        row.add(new JLabel(labelText()));
        addValue(row);
        return row;
    }

    /** Adds the component of the value to the item's row. */
    protected void addValue(final JPanel row) {
        row.add(new JLabel(valueText()));
    }

    @Override
    public void appendTo(final List<String> lines, final int depth) {
        if (key != Element3.NO_KEY) {
            lines.add(indent(depth) + labelText() + ": " + valueText());
        }
    }
}
