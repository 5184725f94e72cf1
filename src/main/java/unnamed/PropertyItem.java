package unnamed;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** A property of an element on a property sheet shown in a text field, with a switch beside it if given. */
public class PropertyItem extends BaseItem {

    private final TextSpec field;
    private final Object switchKey;
    private final ButtonFactory button;

    public PropertyItem(final Messages label, final Object key, final Element3 element, final TextSpec field,
            final LayoutBuilder layout) {
        this(label, key, null, element, layout, field, null);
    }

    /** The item with a switch: the button, pressed while the element's value of the switch key is true. */
    public PropertyItem(final Messages label, final Object key, final Object switchKey, final Element3 element,
            final LayoutBuilder layout, final TextSpec field, final ButtonFactory button) {
        super(label, key, element, layout);
        this.field = field;
        this.switchKey = switchKey;
        this.button = button;
    }

    @Override
    protected void addValue(final JPanel row) {
        row.add(field.createField(valueText()), field.fills() ? "growx" : "");
        if (button != null) {
            final AbstractButton component = button.createComponent();
            component.setSelected(Boolean.TRUE.equals(element.get(switchKey)));
            row.add(component);
        }
    }
}
