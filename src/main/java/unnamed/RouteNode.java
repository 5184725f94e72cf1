package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/** A point picked in the 3D view with the mouse (clicked or hovered), as a step-by-step tool receives it. */
public class RouteNode implements RouteEntry {

    /** Whether the mouse clicked or only hovered the point. */
    public final EventType type;

    /** The item under the mouse, null if none. */
    public Item2 target;

    private final Point3d point;

    public RouteNode(final Tuple3d point, final EventType type) {
        this.point = new Point3d(point);
        this.type = type;
    }

    public Point3d getPoint() {
        return point;
    }

    /** The picked point as a sample point. */
    public DockItem getDockItem() {
        return new PointDockItem(point);
    }
}
