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
        this.unit = type.getUnit();
        this.state = state;
        this.buttonPanel = buttonPanel;
        buildContent();
        getAccessibleContext().setAccessibleName(title.toString());
        final String zero = type.getUnit().format(type.getQuantity(), true);
        for (int axis = 0; axis < 3; axis++) {
            final JTextField field = new JTextField(zero);
            field.setEditable(state == AccessMode.ENABLED);
            field.setEnabled(enabled);
            add(field);
        }
        resetPanel();
    }

    /** The number of columns of the fields. */
    protected int count = 3;
    /** The layout a subclass builds in {@link #buildContent()}. */
    protected LayoutBuilder layoutBuilder;
    /** Where subclasses put their buttons; null: in this panel. */
    protected JPanel buttonPanel;
    /** Whether the user may change the position. */
    protected AccessMode state;
    /** The position last applied, in metres. */
    protected final org.jogamp.vecmath.Point3d position = new org.jogamp.vecmath.Point3d();
    /** Hands the points picked in the 3D view to {@link #handleClick} while a picking runs. */
    private final java.util.Observer picks = (source, node) -> handleClick(new PickState(((RouteNode) node).getPoint()));

    /** Lays the fields out in a row. */
    protected void buildContent() {
        setLayout(new GridLayout(1, count, 2, 0));
    }

    /** Adds what a subclass shows beside the fields: nothing here. */
    protected void resetPanel() {
    }

    /** Whether a picking in the 3D view runs for this editor: none here. */
    public boolean isActive() {
        return false;
    }

    /** Enables the fields while the user may change the position. */
    public void updateEnabled() {
        for (int axis = 0; axis < 3; axis++) {
            getComponent(axis).setEnabled(state == AccessMode.ENABLED);
        }
    }

    /** Starts taking the points picked in the 3D view. */
    protected void beginSelection() {
        Environment.getInstance().addObserver(EventType.MOUSE_CLICK, picks);
    }

    /** Ends the picking: applied or abandoned. */
    protected synchronized void cleanup(final boolean applied) {
        Environment.getInstance().removeObserver(EventType.MOUSE_CLICK, picks);
    }

    /** Ends the picking, applied. */
    protected void clearSelection() {
        cleanup(true);
    }

    /** Ends the picking, applied (true) or abandoned. */
    protected void release(final boolean applied) {
        cleanup(applied);
    }

    /** A point picked in the 3D view: not taken here. */
    protected boolean handleClick(final PickState pick) {
        return false;
    }

    /** The 3D view's pointer dragged to a point: not taken here. */
    protected boolean handleDrag(final PickState pick) {
        return false;
    }

    /** Shows the value as the position and, if asked, tells the listeners of the "position" property. */
    public void apply(final VectorType type, final org.jogamp.vecmath.Tuple3d value, final boolean notify) {
        final org.jogamp.vecmath.Point3d old = new org.jogamp.vecmath.Point3d(position);
        setPosition(value);
        if (notify) {
            firePropertyChange("position", old, new org.jogamp.vecmath.Point3d(position));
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
        this.position.set(position);
        final double[] coordinates = {position.x, position.y, position.z};
        for (int axis = 0; axis < 3; axis++) {
            ((JTextField) getComponent(axis)).setText(unit.format(new Quantity<>(LengthUnit.PIVOT, coordinates[axis]), true));
        }
    }
}
