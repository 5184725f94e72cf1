package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3f;

/**
 * How well a fitted shape matches sample points: the shape's parameters and the fit's error (RMS distance of the
 * points from the shape; lower is better). A shape model gives the distance of a point (residual); the fit moves the
 * parameters to make the distances small (Levenberg-Marquardt).
 */
public class RouteScore {

    private double[] params;
    private double error = Double.NaN;

    public double[] getParams() {
        return params;
    }

    public void setParams(final double[] params) {
        this.params = params;
    }

    public double getError() {
        return error;
    }

    protected void setError(final double error) {
        this.error = error;
    }

    /** The score that fits are compared by: their error. */
    public double getValue() {
        return error;
    }

    /** The signed distance of a point from the shape of the parameters; a score of no model measures none. */
    protected double residual(final double[] params, final double x, final double y, final double z) {
        return Double.NaN;
    }

    /** Fits the parameters to the samples (those marked 1 in inner; all when inner is null). */
    public void fit(final List<DockItem> samples, final short[] inner) {
        fitResiduals(samples, inner, new double[samples.size()]);
    }

    /**
     * Fits the parameters to the samples (those marked 1 in inner; all when inner is null), starting from the current
     * ones; errors gets each sample's distance from the fitted shape. The error is NaN when too few samples are used.
     */
    public void fitResiduals(final List<DockItem> samples, final short[] inner, final double[] errors) {
        final int n = samples.size();
        int used = 0;
        for (int i = 0; i < n; i++) {
            used += inner == null || inner[i] == 1 ? 1 : 0;
        }
        final int k = params.length;
        if (used <= k) {
            error = Double.NaN;
            return;
        }
        final double[][] points = new double[used][];
        int u = 0;
        for (int i = 0; i < n; i++) {
            if (inner == null || inner[i] == 1) {
                final Point3f p = samples.get(i).getPosition();
                points[u++] = new double[] {p.x, p.y, p.z};
            }
        }
        double[] x = params.clone();
        double cost = cost(x, points);
        double lambda = 1e-3;
        for (int iteration = 0; iteration < 50 && Double.isFinite(cost); iteration++) {
            final double[][] jtj = new double[k][k];
            final double[] jtr = new double[k];
            for (final double[] p : points) {
                final double r = residual(x, p[0], p[1], p[2]);
                final double[] grad = new double[k];
                for (int j = 0; j < k; j++) {
                    final double h = 1e-7 * Math.max(1.0, Math.abs(x[j]));
                    final double saved = x[j];
                    x[j] = saved + h;
                    grad[j] = (residual(x, p[0], p[1], p[2]) - r) / h;
                    x[j] = saved;
                }
                for (int a = 0; a < k; a++) {
                    jtr[a] += grad[a] * r;
                    for (int b = 0; b < k; b++) {
                        jtj[a][b] += grad[a] * grad[b];
                    }
                }
            }
            boolean improved = false;
            for (int attempt = 0; attempt < 10 && !improved; attempt++) {
                final double[][] m = new double[k][k + 1];
                for (int a = 0; a < k; a++) {
                    System.arraycopy(jtj[a], 0, m[a], 0, k);
                    m[a][a] += lambda * Math.max(jtj[a][a], 1e-12);
                    m[a][k] = -jtr[a];
                }
                final double[] step = solve(m);
                if (step == null) {
                    lambda *= 10;
                    continue;
                }
                final double[] candidate = x.clone();
                for (int j = 0; j < k; j++) {
                    candidate[j] += step[j];
                }
                final double candidateCost = cost(candidate, points);
                if (candidateCost < cost) {
                    improved = cost - candidateCost > 1e-15 * cost;
                    x = candidate;
                    cost = candidateCost;
                    lambda = Math.max(lambda / 10, 1e-12);
                    if (!improved) {
                        break;
                    }
                } else {
                    lambda *= 10;
                }
            }
            if (!improved) {
                break;
            }
        }
        params = x;
        error = Math.sqrt(cost / used);
        for (int i = 0; i < n && i < errors.length; i++) {
            final Point3f p = samples.get(i).getPosition();
            errors[i] = residual(x, p.x, p.y, p.z);
        }
    }

    private double cost(final double[] x, final double[][] points) {
        double sum = 0.0;
        for (final double[] p : points) {
            final double r = residual(x, p[0], p[1], p[2]);
            sum += r * r;
        }
        return sum;
    }

    /** Gaussian elimination of an augmented k x (k+1) system; null when it is singular. */
    private static double[] solve(final double[][] m) {
        final int k = m.length;
        for (int c = 0; c < k; c++) {
            int pivot = c;
            for (int r = c + 1; r < k; r++) {
                if (Math.abs(m[r][c]) > Math.abs(m[pivot][c])) {
                    pivot = r;
                }
            }
            if (Math.abs(m[pivot][c]) < 1e-300) {
                return null;
            }
            final double[] t = m[c];
            m[c] = m[pivot];
            m[pivot] = t;
            for (int r = c + 1; r < k; r++) {
                final double f = m[r][c] / m[c][c];
                for (int j = c; j <= k; j++) {
                    m[r][j] -= f * m[c][j];
                }
            }
        }
        final double[] x = new double[k];
        for (int r = k - 1; r >= 0; r--) {
            double s = m[r][k];
            for (int j = r + 1; j < k; j++) {
                s -= m[r][j] * x[j];
            }
            x[r] = s / m[r][r];
        }
        return x;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%.6f", getValue());
    }
}
