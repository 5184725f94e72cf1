/*
 * One shared, mutable record of the drag in progress: callers reach it through current() and read
 * or overwrite its public fields, frame set and transform directly. The transform starts as its
 * own identity matrix. setTransform stores the given matrix itself rather than a copy, so later
 * changes made to that matrix show through getTransform.
 */
package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** The state of a manipulator drag: handle, axis, angle and the transform so far. */
public class ManipulatorState {
    /**
     * A single instance serves the whole program, and nothing in this class resets its fields
     * between drags.
     */
    private static final ManipulatorState CURRENT = new ManipulatorState();

    public boolean valid;
    public float scale = 1f;
    public BaseDirectory space;
    public String label;
    public Point3d origin;
    public Point3d endpoint;
    public Point3d reference;
    public Vector3d axis;
    public double angle;
    private FrameSet frameSet;
    private Matrix4d transform = identity();

    /** The drag going on in the view. */
    public static ManipulatorState current() {
        return CURRENT;
    }

    private static Matrix4d identity() {
        Matrix4d m = new Matrix4d();
        m.setIdentity();
        return m;
    }

    public FrameSet getFrameSet() {
        return frameSet;
    }

    public void setFrame(FrameSet frameSet) {
        this.frameSet = frameSet;
    }

    public Matrix4d getTransform() {
        return transform;
    }

    public void setTransform(Matrix4d transform) {
        this.transform = transform;
    }
}
