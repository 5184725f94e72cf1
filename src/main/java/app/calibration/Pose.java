package app.calibration;

import java.util.Locale;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Vector3d;

/** A transform with the frame (or keyframe) index it belongs to and the number of feature matches that support it. */
public class Pose {

    private final Matrix4d transform;
    /**
     * The index is -1 until set.
     */
    private int index = -1;
    private int inliers;
    /** The mean reprojection error of the supporting matches in pixels. */
    double error;

    public Pose(final Matrix4d transform) {
        // The transform is copied in here and copied out by getTransform, so callers cannot change
        // it.
        this.transform = new Matrix4d(transform);
    }

    /** The transform. */
    public Matrix4d getTransform() {
        return new Matrix4d(transform);
    }

    /** The frame or keyframe index. */
    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    /** The number of matches that support the transform. */
    public int getInliers() {
        return inliers;
    }

    public void setInliers(final int inliers) {
        this.inliers = inliers;
    }

    /** Whether the transform holds: at least minInliers matches and, for a maxError of 0 or more, an error no larger. */
    public boolean holds(final int minInliers, final double maxError) {
        // A negative maxError skips the error test. For example, holds(6, -1.0) only checks that
        // there are at least 6 inliers.
        return inliers >= minInliers && (maxError < 0 || error <= maxError);
    }

    /** The transform's first three rows. */
    public String formatRows() {
        final StringBuilder text = new StringBuilder();
        for (int row = 0; row < 3; row++) {
            text.append(row == 0 ? "[" : "; ");
            for (int column = 0; column < 4; column++) {
                // Locale.ROOT always writes a decimal point. An example result is "[1.000000
                // 0.000000 0.000000 0.500000; ...]".
                text.append(String.format(Locale.ROOT, column == 0 ? "%.6f" : " %.6f", transform.getElement(row, column)));
            }
        }
        return text.append(']').toString();
    }

    /** The mean of two similarity transforms: mean rotation, translation and scale. */
    public static Matrix4d meanTransform(final Matrix4d first, final Matrix4d second) {
        final Quat4d q1 = new Quat4d();
        final Quat4d q2 = new Quat4d();
        first.get(q1);
        second.get(q2);
        // q and -q are the same rotation. Without flipping q2 into q1's hemisphere, the sum could
        // cancel to near zero.
        if (q1.x * q2.x + q1.y * q2.y + q1.z * q2.z + q1.w * q2.w < 0) {
            q2.negate();
        }
        // Summing and normalising the quaternions gives their mean, which is close to the true
        // mean rotation for nearby rotations.
        q1.add(q2);
        q1.normalize();
        final Vector3d t1 = new Vector3d();
        final Vector3d t2 = new Vector3d();
        first.get(t1);
        second.get(t2);
        t1.interpolate(t2, 0.5);
        return new Matrix4d(q1, t1, (first.getScale() + second.getScale()) / 2);
    }
}
