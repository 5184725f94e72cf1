package unnamed;

/** A label of a measurement in the 3D view. */
public class MeasureLabel {
    /** The screen point where the drag began. */
    public int x;
    public int y;
    /** Whether the drag moves one point only. */
    public boolean single;
}
