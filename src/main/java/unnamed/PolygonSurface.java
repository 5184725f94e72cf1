package unnamed;

import java.util.List;
import org.jogamp.vecmath.Point3f;

/** The plane of a flat polygon (its first three corners); closed: whether the last corner joins the first. */
public class PolygonSurface implements Surface {
    private final PlaneSurface plane;
    private final boolean closed;

    public PolygonSurface(List<Point3f> corners, boolean closed) {
        this.plane = corners.size() < 3 ? null : new PlaneSurface(corners.get(0), corners.get(1), corners.get(2));
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean isValid() {
        return plane != null && plane.isValid();
    }

    @Override
    public double distance(double x, double y, double z) {
        return plane.distance(x, y, z);
    }
}
