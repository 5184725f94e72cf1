package unnamed;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** The pick ray of a screen point in a 3D view: from the eye, through the image plate (nearest), to the far end. */
public class ProjectionBounds {
    private static final double FAR = 10000.0;

    public final Point3d from = new Point3d();
    public final Point3d nearest = new Point3d();
    public final Point3d to;
    public final Vector3d direction;
    /** The direction of the ray from the eye through the reference point. */
    public final Vector3d referenceDirection;

    public ProjectionBounds(Appearance3 view, Point2d point, Point2d referencePoint, BaseDirectory space) {
        Canvas3D canvas = view.getCanvas();
        canvas.getCenterEyeInImagePlate(from);
        canvas.getPixelLocationInImagePlate((int) Math.round(point.x), (int) Math.round(point.y), nearest);
        Transform3D plateToWorld = new Transform3D();
        canvas.getImagePlateToVworld(plateToWorld);
        plateToWorld.transform(from);
        plateToWorld.transform(nearest);
        direction = new Vector3d();
        direction.sub(nearest, from);
        direction.normalize();
        to = new Point3d(direction);
        to.scaleAdd(FAR, from);
        Point3d reference = new Point3d();
        canvas.getPixelLocationInImagePlate((int) Math.round(referencePoint.x), (int) Math.round(referencePoint.y), reference);
        plateToWorld.transform(reference);
        referenceDirection = new Vector3d();
        referenceDirection.sub(reference, from);
        referenceDirection.normalize();
    }

    /** Where the pick ray starts: the eye. */
    public Point3d getStart() {
        return from;
    }

    /** Where the pick ray ends, far along it. */
    public Point3d getEnd() {
        return to;
    }
}
