/*
 * Fits a plane to 3D points by least squares. solve takes the points' centroid as origin and
 * builds the 3x3 scatter matrix of their offsets from it; the matrix's eigenvector of smallest
 * eigenvalue, found by Jacobi rotations, is the normal. fit can repeat solve, dropping the worst
 * outlier on each pass, and normal wraps a plain fit. A failed fit keeps origin and normal null
 * and error infinite.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/** A least-squares plane through points: its origin (their centroid), unit normal and error (mean squared distance). */
public class PlaneFit {
    public Point3f origin;
    public Vector3f normal;
    /**
     * Stays infinite when no plane is found, so a failed fit compares worse than any finite error.
     */
    public double error = Double.POSITIVE_INFINITY;

    /** The unit normal of the plane that fits the points best; null for fewer than three or points on a line. */
    public static Vector3d normal(List<Point3f> points) {
        PlaneFit fit = fit(points, Double.POSITIVE_INFINITY, false);
        // Robust mode is off, so every point counts; the float normal is copied into double
        // precision.
        return fit.normal == null ? null : new Vector3d(fit.normal);
    }

    /**
     * Fits a plane to the points; robust: the point farthest from the plane is dropped and the plane fitted again to the
     * rest, while that point lies farther than tolerance.
     */
    public static PlaneFit fit(List<? extends Point3f> points, double tolerance, boolean robust) {
        List<Point3f> kept = new ArrayList<>(points);
        PlaneFit fit = solve(kept);
        // Each pass removes at most one point. Once fewer than three points remain, or they fall
        // on a line, solve yields a null normal and the loop ends with that failed fit.
        while (robust && fit.normal != null) {
            int worst = -1;
            // Starting at tolerance means only points strictly beyond it qualify. With an infinite
            // tolerance nothing is ever dropped.
            double worstDistance = tolerance;
            for (int i = 0; i < kept.size(); i++) {
                double d = Math.abs(fit.distance(kept.get(i)));
                if (d > worstDistance) {
                    worstDistance = d;
                    worst = i;
                }
            }
            if (worst < 0) {
                break;
            }
            kept.remove(worst);
            fit = solve(kept);
        }
        return fit;
    }

    /**
     * Signed distance along the unit normal; valid only once origin and normal are set.
     */
    private double distance(Point3f p) {
        return (p.x - origin.x) * normal.x + (p.y - origin.y) * normal.y + (p.z - origin.z) * normal.z;
    }

    private static PlaneFit solve(List<? extends Point3f> points) {
        PlaneFit fit = new PlaneFit();
        int n = points.size();
        if (n < 3) {
            return fit;
        }
        double cx = 0, cy = 0, cz = 0;
        for (Point3f p : points) {
            cx += p.x;
            cy += p.y;
            cz += p.z;
        }
        cx /= n;
        cy /= n;
        cz /= n;
        // The sums are not divided by n: scaling the matrix does not change its eigenvectors.
        double[][] c = new double[3][3];
        for (Point3f p : points) {
            double[] d = { p.x - cx, p.y - cy, p.z - cz };
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    c[i][j] += d[i] * d[j];
                }
            }
        }
        // For (0,0,0), (1,0,0) and (0,1,0) the centroid is (1/3,1/3,0) and the matrix has xx = yy
        // = 2/3, xy = -1/3 and zz = 0. The smallest eigenvalue, 0, belongs to z, so the normal is
        // (0,0,1).
        double[] v = smallestEigenvector(c);
        if (v == null) {
            return fit;
        }
        fit.origin = new Point3f((float) cx, (float) cy, (float) cz);
        fit.normal = new Vector3f((float) v[0], (float) v[1], (float) v[2]);
        fit.normal.normalize();
        double sum = 0;
        for (Point3f p : points) {
            double d = fit.distance(p);
            sum += d * d;
        }
        // Mean squared distance over the points given.
        fit.error = sum / n;
        return fit;
    }

    /** The eigenvector of the smallest eigenvalue of a symmetric 3x3 matrix (Jacobi rotations); null when the points lie on a line. */
    private static double[] smallestEigenvector(double[][] m) {
        double[][] a = { m[0].clone(), m[1].clone(), m[2].clone() };
        double[][] v = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
        // Each sweep rotates away the off-diagonal entries in turn. A converged matrix is diagonal
        // and holds the eigenvalues, and the columns of v hold the matching eigenvectors.
        for (int sweep = 0; sweep < 50; sweep++) {
            double off = a[0][1] * a[0][1] + a[0][2] * a[0][2] + a[1][2] * a[1][2];
            if (off < 1e-30) {
                break;
            }
            for (int p = 0; p < 2; p++) {
                for (int q = p + 1; q < 3; q++) {
                    // Skipping a near-zero entry avoids dividing by it when computing theta.
                    if (Math.abs(a[p][q]) < 1e-300) {
                        continue;
                    }
                    double theta = (a[q][q] - a[p][p]) / (2 * a[p][q]);
                    double t = Math.signum(theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
                    // With equal diagonal entries, signum gives t = 0 and no rotation would
                    // happen, so t = 1, a 45-degree turn, is used instead.
                    if (theta == 0) {
                        t = 1;
                    }
                    double cos = 1 / Math.sqrt(t * t + 1);
                    double sin = t * cos;
                    // These two loops form J^T A J, columns first and then rows, while v
                    // accumulates the rotations.
                    for (int k = 0; k < 3; k++) {
                        double akp = a[k][p];
                        double akq = a[k][q];
                        a[k][p] = cos * akp - sin * akq;
                        a[k][q] = sin * akp + cos * akq;
                    }
                    for (int k = 0; k < 3; k++) {
                        double apk = a[p][k];
                        double aqk = a[q][k];
                        a[p][k] = cos * apk - sin * aqk;
                        a[q][k] = sin * apk + cos * aqk;
                    }
                    for (int k = 0; k < 3; k++) {
                        double vkp = v[k][p];
                        double vkq = v[k][q];
                        v[k][p] = cos * vkp - sin * vkq;
                        v[k][q] = sin * vkp + cos * vkq;
                    }
                }
            }
        }
        int min = 0;
        for (int i = 1; i < 3; i++) {
            if (a[i][i] < a[min][min]) {
                min = i;
            }
        }
        double[] sorted = { a[0][0], a[1][1], a[2][2] };
        java.util.Arrays.sort(sorted);
        // A second eigenvalue near zero means the points spread along one direction at most. For
        // (0,0,0), (1,0,0) and (2,0,0) the eigenvalues sort to 0, 0, 2, and 0 <= 2e-12, so no
        // plane is defined.
        if (sorted[1] <= 1e-12 * Math.max(1.0, sorted[2])) {
            return null;
        }
        return new double[] { v[0][min], v[1][min], v[2][min] };
    }
}
