package unnamed;

import org.jogamp.vecmath.Point3d;

/** A point picked in the 3D view, handed to the position editor that asked for it. */
public class PickState {

    private final Point3d position;

    public PickState(final Point3d position) {
        this.position = position;
    }

    /** The pick's configuration: the pick itself. */
    public PickState getConfig() {
        return this;
    }

    public Point3d getPosition() {
        return position;
    }
}
