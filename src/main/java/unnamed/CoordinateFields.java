/*
 * Builds the convex hull of plan points by the monotone chain: a sorted copy is swept once forward
 * for the lower chain and once reversed for the upper chain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.jogamp.vecmath.Point2d;

/** Operations on plan (2D) coordinates. */
public final class CoordinateFields {
    private CoordinateFields() {
    }

    /** The convex hull of the points, counter-clockwise (monotone chain). */
    public static List<Point2d> hull(final List<Point2d> points) {
        final List<Point2d> sorted = new ArrayList<>(points);
        sorted.sort(Comparator.<Point2d>comparingDouble(p -> p.x).thenComparingDouble(p -> p.y));
        if (sorted.size() < 3) {
            return sorted;
        }
        final List<Point2d> hull = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            final int start = hull.size();
            for (final Point2d p : sorted) {
                // Pops while the turn to p is not to the left (cross ≤ 0), so collinear and
                // duplicate points are dropped.
                while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), p) <= 0) {
                    hull.remove(hull.size() - 1);
                }
                hull.add(p);
            }
            // Each chain's last point starts the other chain, so it is removed here.
            hull.remove(hull.size() - 1);
            java.util.Collections.reverse(sorted);
        }
        return hull;
    }

    private static double cross(final Point2d o, final Point2d a, final Point2d b) {
        return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
    }
}
