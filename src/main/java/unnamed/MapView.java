package unnamed;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/** An editor of a position: one field per axis (x, y, z), showing the coordinates in the display unit of its type. */
public class MapView extends JPanel {

    /**
     * @param title what the position is, named to assistive technologies
     * @param enabled whether the fields are enabled
     * @param type the type of the coordinates
     * @param state whether the user may change the position
     * @param buttonPanel where subclasses put their buttons; this editor has none
     */
    public MapView(final Messages title, final boolean enabled, final Context3 type, final AccessMode state,
            final JPanel buttonPanel) {
        super(new GridLayout(1, 3, 2, 0));
        this.unit = type.getUnit();
        getAccessibleContext().setAccessibleName(title.toString());
        final String zero = type.getUnit().format(type.getQuantity(), true);
        for (int axis = 0; axis < 3; axis++) {
            final JTextField field = new JTextField(zero);
            field.setEditable(state == AccessMode.ENABLED);
            field.setEnabled(enabled);
            add(field);
        }
    }

    /** The display setting of the coordinates. */
    private final Unit unit;

    /** The position the fields show, in metres (0 for an axis whose text is not a length). */
    public org.jogamp.vecmath.Point3d getPosition() {
        final double[] coordinates = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            final Double value = LengthUnit.parse(((JTextField) getComponent(axis)).getText());
            coordinates[axis] = value == null ? 0 : value;
        }
        return new org.jogamp.vecmath.Point3d(coordinates);
    }

    /** Shows a position: its x, y and z in metres. */
    public void setPosition(final org.jogamp.vecmath.Tuple3d position) {
        final double[] coordinates = {position.x, position.y, position.z};
        for (int axis = 0; axis < 3; axis++) {
            ((JTextField) getComponent(axis)).setText(unit.format(new Quantity<>(LengthUnit.PIVOT, coordinates[axis]), true));
        }
    }
}
