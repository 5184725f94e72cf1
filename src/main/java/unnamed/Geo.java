package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Geometry helpers on point lists. */
public final class Geo {
    private Geo() {
    }

    /** The total length of the polylines. */
    public static double length(final List<Polyline> lines) {
        double length = 0;
        for (final Polyline line : lines) {
            for (int i = 1; i < line.size(); i++) {
                length += line.pointAt(i - 1).distance(line.pointAt(i));
            }
        }
        return length;
    }

    /**
     * The polyline with its collinear runs merged: the points that lie on the line between their neighbours (within a
     * millimetre) left out; of a closed line, the first point too when it does.
     */
    public static Polyline trim(final Polyline line, final boolean closed) {
        final Polyline merged = new Polyline();
        final int n = line.size();
        for (int i = 0; i < n; i++) {
            final boolean end = !closed && (i == 0 || i == n - 1);
            if (end || n < 3 || !between(line.pointAt((i + n - 1) % n), line.pointAt(i), line.pointAt((i + 1) % n))) {
                merged.addPoint(line.pointAt(i));
            }
        }
        return merged;
    }

    private static boolean between(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3f p,
            final org.jogamp.vecmath.Point3f b) {
        final org.jogamp.vecmath.Vector3f ab = new org.jogamp.vecmath.Vector3f();
        ab.sub(b, a);
        final org.jogamp.vecmath.Vector3f ap = new org.jogamp.vecmath.Vector3f();
        ap.sub(p, a);
        final float len = ab.length();
        if (len == 0) {
            return true;
        }
        final org.jogamp.vecmath.Vector3f cross = new org.jogamp.vecmath.Vector3f();
        cross.cross(ab, ap);
        final float along = ab.dot(ap) / len;
        return cross.length() / len < 1e-3f && along >= 0 && along <= len;
    }

    /** The points in reverse order, the point at start staying first. */
    public static <T> List<T> reverse(final List<T> points, final int start) {
        final List<T> result = new ArrayList<>();
        final int n = points.size();
        for (int i = 0; i < n; i++) {
            result.add(points.get(((start - i) % n + n) % n));
        }
        return result;
    }

    /** The unit normal of the polygon through the points, turning counter-clockwise round it (Newell); null if it has no area. */
    public static org.jogamp.vecmath.Vector3d normal(final List<org.jogamp.vecmath.Point3f> points) {
        if (points == null || points.size() < 3) {
            return null;
        }
        final org.jogamp.vecmath.Vector3d n = new org.jogamp.vecmath.Vector3d();
        for (int i = 0; i < points.size(); i++) {
            final org.jogamp.vecmath.Point3f a = points.get(i);
            final org.jogamp.vecmath.Point3f b = points.get((i + 1) % points.size());
            n.x += (a.y - b.y) * (a.z + b.z);
            n.y += (a.z - b.z) * (a.x + b.x);
            n.z += (a.x - b.x) * (a.y + b.y);
        }
        if (n.length() < 1e-12) {
            return null;
        }
        n.normalize();
        return n;
    }
}
