package unnamed;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** A property of an element on a property sheet shown as a button: a switch is pressed while the value is true. */
public class ValueItem2 extends BaseItem {

    private final ButtonFactory button;

    public ValueItem2(final Messages label, final Object key, final Element3 element, final ButtonFactory button,
            final LayoutBuilder layout) {
        super(label, key, element, layout);
        this.button = button;
    }

    @Override
    protected void addValue(final JPanel row) {
        final AbstractButton component = button.createComponent();
        component.setSelected(Boolean.TRUE.equals(getValue()));
        row.add(component);
    }
}
