package unnamed;

/** A sphere fitted again (RouteSolver2.solve): centre x, y, z and radius. */
public class SolverResult {

    private final double[] values;

    public SolverResult(final double[] values) {
        this.values = values;
    }

    public double[] getValues() {
        return values;
    }
}
