package unnamed;

import java.util.List;

import org.jogamp.vecmath.GMatrix;
import org.jogamp.vecmath.GVector;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/**
 * Fits a sphere through sample points, or the circle through them when they lie in a plane (three points, or points
 * picked around a pipe): centre and radius.
 */
public class RouteSolver2 {

    /** Points whose spread across their plane is below this share of their spread along it count as planar. */
    private static final double PLANAR = 0.05;

    private double[] values;

    /** Fits the points; false when they are fewer than three or determine no circle (all on a line). */
    public boolean solve(final List<DockItem> items) {
        values = null;
        if (items == null || items.size() < 3) {
            return false;
        }
        final int n = items.size();
        final Point3d centroid = new Point3d();
        for (final DockItem item : items) {
            centroid.add(new Point3d(item.getPosition()));
        }
        centroid.scale(1.0 / n);
        final double[][] spread = new double[3][3];
        for (final DockItem item : items) {
            final Point3f p = item.getPosition();
            final double[] d = {p.x - centroid.x, p.y - centroid.y, p.z - centroid.z};
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    spread[r][c] += d[r] * d[c];
                }
            }
        }
        // the spread's eigenvalues are the squared spreads along its axes (the columns of v)
        final double[][] v = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        final double[] sigma = eigen(spread, v);
        final int[] order = {0, 1, 2};
        // order the singular values, largest first
        for (int i = 0; i < 3; i++) {
            for (int j = i + 1; j < 3; j++) {
                if (sigma[order[j]] > sigma[order[i]]) {
                    final int t = order[i];
                    order[i] = order[j];
                    order[j] = t;
                }
            }
        }
        if (!(sigma[order[1]] > 1e-10 * sigma[order[0]])) {
            return false;
        }
        final double[] fit;
        if (n == 3 || sigma[order[2]] < PLANAR * PLANAR * sigma[order[0]]) {
            final Vector3d e1 = column(v, order[0]);
            final Vector3d e2 = column(v, order[1]);
            final GMatrix a = new GMatrix(n, 3);
            final GVector b = new GVector(n);
            for (int i = 0; i < n; i++) {
                final Vector3d d = new Vector3d(new Point3d(items.get(i).getPosition()));
                d.sub(centroid);
                final double x = d.dot(e1);
                final double y = d.dot(e2);
                a.setRow(i, new double[] {x, y, 1.0});
                b.setElement(i, -(x * x + y * y));
            }
            final double[] s = leastSquares(a, b);
            if (s == null) {
                return false;
            }
            final double cx = -s[0] / 2.0;
            final double cy = -s[1] / 2.0;
            final Point3d center = new Point3d(centroid);
            center.scaleAdd(cx, e1, center);
            center.scaleAdd(cy, e2, center);
            fit = new double[] {center.x, center.y, center.z, Math.sqrt(cx * cx + cy * cy - s[2])};
        } else {
            final GMatrix a = new GMatrix(n, 4);
            final GVector b = new GVector(n);
            for (int i = 0; i < n; i++) {
                final Point3f p = items.get(i).getPosition();
                final double x = p.x - centroid.x;
                final double y = p.y - centroid.y;
                final double z = p.z - centroid.z;
                a.setRow(i, new double[] {x, y, z, 1.0});
                b.setElement(i, -(x * x + y * y + z * z));
            }
            final double[] s = leastSquares(a, b);
            if (s == null) {
                return false;
            }
            final double cx = -s[0] / 2.0;
            final double cy = -s[1] / 2.0;
            final double cz = -s[2] / 2.0;
            fit = new double[] {centroid.x + cx, centroid.y + cy, centroid.z + cz,
                    Math.sqrt(cx * cx + cy * cy + cz * cz - s[3])};
        }
        for (final double value : fit) {
            if (!Double.isFinite(value)) {
                return false;
            }
        }
        values = fit;
        return true;
    }

    /** The fit: centre x, y, z and radius; null before a fit or after a failed one. */
    public double[] getValues() {
        return values;
    }

    /**
     * Fits a sphere to the points by their distances to it (Gauss-Newton), starting from the given centre and radius;
     * null when fewer than four points are given, the progress was cancelled or the fit does not converge.
     */
    public static SolverResult solve(final Point3d center, final double radius, final List<DockItem> items,
            final Cancellation progress) {
        if (items == null || items.size() < 4) {
            return null;
        }
        final double[] x = {center.x, center.y, center.z, radius};
        for (int iteration = 0; iteration < 50; iteration++) {
            if (Cancellation.isActive(progress)) {
                return null;
            }
            final GMatrix jacobian = new GMatrix(items.size(), 4);
            final GVector residuals = new GVector(items.size());
            for (int i = 0; i < items.size(); i++) {
                final Point3f p = items.get(i).getPosition();
                final double dx = p.x - x[0];
                final double dy = p.y - x[1];
                final double dz = p.z - x[2];
                final double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (d == 0.0) {
                    return null;
                }
                jacobian.setRow(i, new double[] {-dx / d, -dy / d, -dz / d, -1.0});
                residuals.setElement(i, -(d - x[3]));
            }
            final double[] step = leastSquares(jacobian, residuals);
            if (step == null) {
                return null;
            }
            double size = 0.0;
            for (int k = 0; k < 4; k++) {
                x[k] += step[k];
                size += step[k] * step[k];
            }
            if (Math.sqrt(size) < 1e-9 * Math.max(1.0, Math.abs(x[3]))) {
                break;
            }
        }
        for (final double value : x) {
            if (!Double.isFinite(value)) {
                return null;
            }
        }
        return x[3] > 0.0 ? new SolverResult(x) : null;
    }

    private static Vector3d column(final double[][] m, final int c) {
        return new Vector3d(m[0][c], m[1][c], m[2][c]);
    }

    /** The eigenvalues of a symmetric 3x3 matrix (Jacobi rotations, which it is reduced by); v gets the eigenvectors as columns. */
    private static double[] eigen(final double[][] a, final double[][] v) {
        for (int sweep = 0; sweep < 50; sweep++) {
            final double off = a[0][1] * a[0][1] + a[0][2] * a[0][2] + a[1][2] * a[1][2];
            if (off < 1e-30 * (a[0][0] * a[0][0] + a[1][1] * a[1][1] + a[2][2] * a[2][2]) || off == 0.0) {
                break;
            }
            for (int p = 0; p < 2; p++) {
                for (int q = p + 1; q < 3; q++) {
                    if (a[p][q] == 0.0) {
                        continue;
                    }
                    final double theta = (a[q][q] - a[p][p]) / (2.0 * a[p][q]);
                    final double t = Math.signum(theta == 0.0 ? 1.0 : theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1.0));
                    final double c = 1.0 / Math.sqrt(t * t + 1.0);
                    final double s = t * c;
                    for (int k = 0; k < 3; k++) {
                        final double akp = a[k][p];
                        final double akq = a[k][q];
                        a[k][p] = c * akp - s * akq;
                        a[k][q] = s * akp + c * akq;
                    }
                    for (int k = 0; k < 3; k++) {
                        final double apk = a[p][k];
                        final double aqk = a[q][k];
                        a[p][k] = c * apk - s * aqk;
                        a[q][k] = s * apk + c * aqk;
                    }
                    for (int k = 0; k < 3; k++) {
                        final double vkp = v[k][p];
                        final double vkq = v[k][q];
                        v[k][p] = c * vkp - s * vkq;
                        v[k][q] = s * vkp + c * vkq;
                    }
                }
            }
        }
        return new double[] {a[0][0], a[1][1], a[2][2]};
    }

    /** The least-squares solution of a x = b by the normal equations; null when they are singular. */
    private static double[] leastSquares(final GMatrix a, final GVector b) {
        final int k = a.getNumCol();
        final GMatrix at = new GMatrix(k, a.getNumRow());
        at.transpose(a);
        final GMatrix normal = new GMatrix(k, k);
        normal.mul(at, a);
        final GVector rhs = new GVector(k);
        rhs.mul(at, b);
        try {
            normal.invert();
        } catch (RuntimeException singular) {
            return null;
        }
        final GVector solution = new GVector(k);
        solution.mul(normal, rhs);
        final double[] result = new double[k];
        for (int i = 0; i < k; i++) {
            result[i] = solution.getElement(i);
            if (!Double.isFinite(result[i])) {
                return null;
            }
        }
        return result;
    }
}
