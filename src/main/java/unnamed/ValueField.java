package unnamed;

import java.awt.BorderLayout;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.JTextField;

/** A text field for a quantity: shows it in its display setting's unit and reads typed values such as "12.5 cm". */
public class ValueField extends JPanel {

    private final Unit unit;
    private final Supplier<Quantity<Axis>> source;
    private final Consumer<Quantity<Axis>> target;
    private final JTextField editor = new JTextField();

    public ValueField(final Unit unit, final FieldOptions options, final Supplier<Quantity<Axis>> source,
            final Consumer<Quantity<Axis>> target) {
        super(new BorderLayout());
        this.unit = unit;
        this.source = source;
        this.target = target;
        options.configure(editor);
        editor.addActionListener(e -> commitText());
        add(editor);
        refresh();
    }

    public JTextField getEditor() {
        return editor;
    }

    public void setValue(final Quantity<Axis> q) {
        editor.setText(q == null ? "" : unit.format(q, false));
    }

    /** Shows the source's value again. */
    public void refresh() {
        setValue(source.get());
    }

    /** The typed value; null when the text is no quantity of the dimension. */
    public Quantity<Axis> getQuantity() {
        return unit.getDimension().find(editor.getText(), true);
    }

    /** Passes the typed value on to the target, when the text is one. */
    public void commitText() {
        final Quantity<Axis> q = getQuantity();
        if (q != null) {
            target.accept(q);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        editor.setEnabled(enabled);
    }
}
