package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** Changes a value field's quantity by dragging over a component: one hundredth of its unit per pixel to the right. */
class ValueDragHandler extends MouseAdapter {

    private final ValueField field;
    private final JComponent component;
    private Quantity<Axis> start;
    private int startX;

    ValueDragHandler(final ValueField field, final JComponent component) {
        this.field = field;
        this.component = component;
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        start = field.getQuantity();
        startX = e.getX();
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        if (start != null && component.isEnabled()) {
            field.setValue(new Quantity<>(start.getUnit(), start.getValue() + (e.getX() - startX) * 0.01));
            field.commitText();
        }
    }
}
