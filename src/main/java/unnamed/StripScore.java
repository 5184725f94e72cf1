package unnamed;

import java.util.List;

/**
 * A score of a surface strip (RouteSolver): terms evaluated over sample points in a basis made of a start point and a
 * direction. Not the line/circle fit's score (RouteScore): the subclass gives the terms, this holds what they work on.
 */
public abstract class StripScore {

    private int mode;
    private double[] basis;
    private List<DockItem> samples;
    private short[] inner;
    private double[] weights;

    /** The score's type code. */
    public abstract int getType();

    /** The kind of shape the score measures. */
    public abstract int getKind();

    /** The value of term i at a point (x, y, z) of the basis and the point coordinates, for cells of the size. */
    public abstract double evaluateTerm(int i, double x, double y, double z, double[] directionCoords,
            double[] pointCoords, double cellSize);

    /** The distance of a point from the strip. */
    public abstract double residual(double x, double y, double z, double[] directionCoords, double[] pointCoords,
            double cellSize);

    /** The weighted sum of the parameters. */
    public abstract double dotWeights(double u, double v, double t, double[] directionCoords, double[] pointCoords);

    /** The point (direction) the coordinates stand for. */
    public abstract double[] toPoint(double[] coords);

    public void setMode(final int mode) {
        this.mode = mode;
    }

    public void setBasis(final double[] basis) {
        this.basis = basis;
    }

    /** The sample points, those marked 1 in inner in use (all when inner is null), with a weight each. */
    public void setSamples(final List<DockItem> samples, final short[] inner, final double[] weights) {
        this.samples = samples;
        this.inner = inner;
        this.weights = weights;
    }

    /** The obfuscated build's flow flag: none, so that the callers keep their normal path. */
    public static String sessionKey() {
        return null;
    }

    @Override
    public String toString() {
        int used = 0;
        for (int i = 0; samples != null && i < samples.size(); i++) {
            used += inner == null || inner[i] == 1 ? 1 : 0;
        }
        return getType() + " mode " + mode + " basis " + java.util.Arrays.toString(basis) + " samples " + used
                + (weights == null ? "" : " weighted");
    }
}
