package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** Statistics of sample point lists: centroid of the points in use, nearest points to a query. */
public final class PointStats {

    private PointStats() {
    }

    /** Puts the centroid of the points whose flag is 1 into mean (x, y, z) and returns how many they are. */
    public static int centroid(final List<?> points, final short[] used, final double[] mean) {
        double x = 0.0;
        double y = 0.0;
        double z = 0.0;
        int count = 0;
        for (int i = 0; i < points.size(); i++) {
            if (used[i] == 1) {
                final DockItem point = (DockItem) points.get(i);
                x += point.getX();
                y += point.getY();
                z += point.getZ();
                count++;
            }
        }
        mean[0] = x / count;
        mean[1] = y / count;
        mean[2] = z / count;
        return count;
    }

    /**
     * The points within radius of the query, nearest first, at most maxCount of them; null when fewer than minCount
     * (or no points) are there.
     */
    public static List<DockItem> nearest(final Point3d query, final ExportContext context, final int maxCount, final float radius,
            final List<DockItem> points, final int minCount) {
        if (points == null) {
            return null;
        }
        final List<DockItem> found = new ArrayList<>();
        for (final DockItem point : points) {
            if (query.distance(new Point3d(point.getPosition())) <= radius) {
                found.add(point);
            }
        }
        found.sort(Comparator.comparingDouble(point -> query.distance(new Point3d(point.getPosition()))));
        final List<DockItem> kept = found.subList(0, Math.min(maxCount, found.size()));
        return kept.size() < minCount ? null : new ArrayList<>(kept);
    }
}
