package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;

/** Builds the transform an import gives a model: the stored one (if any), then scaled by the unit factor. */
public final class TransformBuilder {

    private TransformBuilder() {
    }

    /**
     * @param scale the factor of the model's length unit to metres
     * @param stored the transform kept with the imported files; null for none
     * @param frame the placement of the source frame; null for the project's own frame
     * @param entries the directory's entries (they add nothing to the transform)
     */
    public static Matrix4d build(final double scale, final Matrix4d stored, final Matrix4d frame, final List<?> entries) {
        final Matrix4d scaling = new Matrix4d();
        scaling.setIdentity();
        scaling.setScale(scale);
        return ArrayUtil.multiply(frame == null ? ArrayUtil.multiply() : frame,
                stored == null ? ArrayUtil.multiply() : stored, scaling);
    }
}
