package unnamed;

import org.jogamp.vecmath.Vector3d;

/** A unit direction, also as an array of its coordinates. */
public class Direction extends Vector3d {

    private static final long serialVersionUID = 1L;

    public Direction(final Vector3d direction) {
        super(direction);
        normalize();
    }

    public double[] toArray() {
        return new double[] {x, y, z};
    }
}
