package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

/** Least-squares line through the points in use: its direction, centroid, the points' distances to it and their RMS. */
public final class LineSolver {

    private LineSolver() {
    }

    /**
     * Fits a line through the points whose flag is 1 (principal axis of their covariance). Fills direction (unit, 3) and
     * centroid (x, y, z, count in use), the distance of every point to the line, and returns the RMS distance of the
     * points in use; infinity when fewer than two are in use.
     */
    public static double solve(final List<?> points, final short[] used, final double[] distances, final double[] direction,
            final double[] centroid) {
        final double[] mean = new double[3];
        final int count = PointStats.centroid(points, used, mean);
        centroid[0] = mean[0];
        centroid[1] = mean[1];
        centroid[2] = mean[2];
        centroid[3] = count;
        if (count < 2) {
            return Double.POSITIVE_INFINITY;
        }
        final Matrix3d covariance = new Matrix3d();
        for (int i = 0; i < points.size(); i++) {
            if (used[i] != 1) {
                continue;
            }
            final double[] d = delta((DockItem) points.get(i), mean);
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    covariance.setElement(r, c, covariance.getElement(r, c) + d[r] * d[c]);
                }
            }
        }
        // the principal axis by power iteration, from the covariance's longest row
        final Vector3d axis = new Vector3d();
        final Vector3d row = new Vector3d();
        for (int r = 0; r < 3; r++) {
            covariance.getRow(r, row);
            if (row.lengthSquared() > axis.lengthSquared()) {
                axis.set(row);
            }
        }
        if (axis.lengthSquared() == 0.0) {
            axis.set(1.0, 0.0, 0.0);
        }
        for (int k = 0; k < 100; k++) {
            axis.normalize();
            covariance.transform(axis);
        }
        axis.normalize();
        direction[0] = axis.x;
        direction[1] = axis.y;
        direction[2] = axis.z;
        double sum = 0.0;
        for (int i = 0; i < points.size(); i++) {
            final double[] d = delta((DockItem) points.get(i), mean);
            final double along = d[0] * direction[0] + d[1] * direction[1] + d[2] * direction[2];
            distances[i] = Math.sqrt(Math.max(0.0, d[0] * d[0] + d[1] * d[1] + d[2] * d[2] - along * along));
            if (used[i] == 1) {
                sum += distances[i] * distances[i];
            }
        }
        return Math.sqrt(sum / count);
    }

    private static double[] delta(final DockItem point, final double[] mean) {
        return new double[] {point.getX() - mean[0], point.getY() - mean[1], point.getZ() - mean[2]};
    }
}
