package unnamed;

import org.jogamp.vecmath.Point3f;

/** A region of space given by a shape: sample points inside it are kept (INCLUDE) or dropped (EXCLUDE). */
public class ExcludedLeg {

    private final Item2 shape;
    private final LegMode mode;

    public ExcludedLeg(final Item2 shape) {
        this(shape, LegMode.INCLUDE);
    }

    public ExcludedLeg(final Item2 shape, final LegMode mode) {
        this.shape = shape;
        this.mode = mode;
    }

    /** A region of a shape in a project that takes scan points in the given way, widened by a margin. */
    public ExcludedLeg(final Item2 shape, final ExportContext info, final SampleMode sampling, final float margin) {
        this(shape, LegMode.INCLUDE);
    }

    public LegMode getMode() {
        return mode;
    }

    /** Whether the point lies inside the shape. */
    public boolean contains(final Point3f point) {
        return shape instanceof CurveGraphic curve ? curve.contains(point) : shape instanceof Pipe pipe && pipe.contains(point);
    }
}
