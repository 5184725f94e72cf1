package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TriangleArray;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/** Builds the Java3D geometry of solid shapes. */
public final class GeometryBuilder {
    private GeometryBuilder() {
    }

    /** Gives the shape these geometries (in place of its own). */
    public static void setGeometries(final Shape3D shape, final List<Geometry> geometries) {
        shape.removeAllGeometries();
        if (geometries != null) {
            for (final Geometry g : geometries) {
                shape.addGeometry(g);
            }
        }
    }

    /**
     * The faces of the prism over the base polygon (its points turning round its normal), height along that normal: face 0 the
     * base, 1..n the sides, n + 1 the top; except: the faces left out (null: none). Holes are not cut.
     */
    public static List<Geometry> buildExtrusion(final List<Point3f> base, final List<Outline> holes, final float height,
            final List<Integer> except) {
        final List<Geometry> result = new ArrayList<>();
        final Vector3d n = base == null ? null : Geo.normal(base);
        if (n == null) {
            return result;
        }
        final int size = base.size();
        final Vector3f up = new Vector3f(n);
        final List<Point3f> top = new ArrayList<>();
        for (final Point3f p : base) {
            final Point3f t = new Point3f(p);
            t.scaleAdd(height, up, p);
            top.add(t);
        }
        for (int face = 0; face < size + 2; face++) {
            if (except != null && except.contains(face)) {
                continue;
            }
            final List<Point3f> polygon = new ArrayList<>();
            if (face == 0) {
                polygon.addAll(Geo.reverse(base, 0));
            } else if (face == size + 1) {
                polygon.addAll(top);
            } else {
                final int i = face - 1;
                polygon.add(base.get(i));
                polygon.add(base.get((i + 1) % size));
                polygon.add(top.get((i + 1) % size));
                polygon.add(top.get(i));
            }
            result.add(fan(polygon));
        }
        return result;
    }

    /** The triangles of a convex polygon (a fan from its first point), with its normal. */
    private static Geometry fan(final List<Point3f> polygon) {
        final int triangles = polygon.size() - 2;
        final TriangleArray array = new TriangleArray(3 * triangles, GeometryArray.COORDINATES | GeometryArray.NORMALS);
        final Vector3d nd = Geo.normal(polygon);
        final Vector3f normal = nd == null ? new Vector3f(0, 0, 1) : new Vector3f(nd);
        for (int t = 0; t < triangles; t++) {
            array.setCoordinate(3 * t, polygon.get(0));
            array.setCoordinate(3 * t + 1, polygon.get(t + 1));
            array.setCoordinate(3 * t + 2, polygon.get(t + 2));
            for (int k = 0; k < 3; k++) {
                array.setNormal(3 * t + k, normal);
            }
        }
        return array;
    }
}
