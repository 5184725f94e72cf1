package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** A measured curve: its knots and tangents, by part name, optionally transformed. */
public interface Curve {
    List<Point3f> getPoints(String part, Matrix4f transform);

    Vector3d getTangent(String part, int index, Matrix4f transform);

    /**
     * The vertices that change when vertex index of the outline moves to target (by index): the vertex; for a rectangle also its two
     * neighbours, so that the sides stay at right angles and the opposite corner stays where it is.
     */
    static Settings2 adjustEdge(List<Point3f> points, int index, org.jogamp.vecmath.Point3d target, boolean rectangular, boolean editable,
            org.jogamp.vecmath.Vector3f direction, Object context) {
        if (!editable || points == null || index < 0 || index >= points.size()) {
            return null;
        }
        final Settings2 moved = new Settings2();
        final Point3f t = new Point3f(target);
        final int n = points.size();
        if (rectangular && n == 4) {
            final Point3f o = points.get((index + 2) % n);
            final Point3f next = corner(o, points.get((index + 1) % n), t);
            final Point3f previous = corner(o, points.get((index + 3) % n), t);
            moved.put((index + 1) % n, next);
            moved.put((index + 3) % n, previous);
            final Point3f p = new Point3f(next);
            p.add(previous);
            p.sub(o);
            moved.put(index, p);
        } else {
            moved.put(index, t);
        }
        return moved;
    }

    /** The point on the side from o through along whose projection matches target's. */
    private static Point3f corner(Point3f o, Point3f along, Point3f target) {
        final org.jogamp.vecmath.Vector3f u = new org.jogamp.vecmath.Vector3f();
        u.sub(along, o);
        if (u.length() == 0) {
            return new Point3f(along);
        }
        u.normalize();
        final org.jogamp.vecmath.Vector3f d = new org.jogamp.vecmath.Vector3f();
        d.sub(target, o);
        final Point3f p = new Point3f(o);
        p.scaleAdd(d.dot(u), u, o);
        return p;
    }
}
