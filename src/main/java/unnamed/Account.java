/*
 * Holds one waypoint of a route: the position, angle, name and note are fixed when it is built,
 * while the id (through setIndex) and the duration can change later. getRotation turns the stored
 * angle into a rotation matrix about one chosen axis.
 */
package unnamed;

import org.jogamp.vecmath.Point3f;

/** A waypoint of a route: position, angle (radians), tag, duration (ms) and a second name. */
public class Account {

    private int id;
    private final Route route;
    private final Point3f position;
    private final float angle;
    private final String name;
    private long duration;
    private final String note;

    public Account(final int id, final Route route, final float x, final float y, final float z, final float angle,
            final String name, final long duration, final String note) {
        this.id = id;
        this.route = route;
        // The three coordinates go into one point, which getPosition returns itself and not a
        // copy, so a caller changing that point moves the waypoint.
        this.position = new Point3f(x, y, z);
        this.angle = angle;
        this.name = name;
        this.duration = duration;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public void setIndex(final int index) {
        this.id = index;
    }

    public Point3f getPosition() {
        return position;
    }

    /** The waypoint's turn: its angle (radians) about the axis (0 x, 1 y, 2 z). */
    public org.jogamp.vecmath.Matrix3d getRotation(final int axis) {
        final org.jogamp.vecmath.Matrix3d rotation = new org.jogamp.vecmath.Matrix3d();
        if (axis == 0) {
            rotation.rotX(angle);
        } else if (axis == 1) {
            rotation.rotY(angle);
        } else {
            rotation.rotZ(angle);
        }
        return rotation;
    }

    public float getAngle() {
        return angle;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public String getNote() {
        return note;
    }
}
