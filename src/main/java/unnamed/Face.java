package unnamed;

import org.jogamp.vecmath.Vector3d;

/** A side the camera can look at the scene from (z up): the direction from the point it turns around to the camera. */
public enum Face {
    FRONT(0, -1, 0),
    RIGHT(1, 0, 0),
    BACK(0, 1, 0),
    LEFT(-1, 0, 0),
    UP(0, 0, 1),
    DOWN(0, 0, -1),
    LEFT_45(-1, -1, 0),
    RIGHT_45(1, -1, 0);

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

    /** The camera's up direction: the z axis (the scene's up), or the y axis when it looks along the z axis. */
    public Vector3d getUp() {
        return z != 0 ? new Vector3d(0, 1, 0) : new Vector3d(0, 0, 1);
    }
}
