package unnamed;

import org.jogamp.vecmath.Vector3d;

/** A side the camera can look at the scene from: the direction from the point it turns around to the camera. */
public enum Face {
    FRONT(0, 0, 1),
    RIGHT(1, 0, 0),
    BACK(0, 0, -1),
    LEFT(-1, 0, 0),
    UP(0, 1, 0),
    DOWN(0, -1, 0),
    LEFT_45(-1, 0, 1),
    RIGHT_45(1, 0, 1);

    private final double x, y, z;

    Face(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The unit direction from the centre to the camera. */
    public Vector3d getDirection() {
        final Vector3d direction = new Vector3d(x, y, z);
        direction.normalize();
        return direction;
    }

    /** The camera's up direction: the y axis, or the z axis when it looks along the y axis. */
    public Vector3d getUp() {
        return y != 0 ? new Vector3d(0, 0, -y) : new Vector3d(0, 1, 0);
    }
}
