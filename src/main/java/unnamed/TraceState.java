package unnamed;

import java.nio.file.Path;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** What a pipe trace works from: the hint point (or two end points, or a direction), the scans, the radius limits, its options. */
public class TraceState {

    public final RadiusLimits bounds;
    public Object anchor;
    public boolean skipFit;
    public boolean asAssembly;
    public boolean logPaths;
    public Path debugPath;
    public Object extra;
    public Cancellation progress;
    public float maxStep;
    /** Two end points of the pipe, each in its project's space; null when not given. */
    public Point3d p1Hint;
    public Point3d p2Hint;
    public ExportContext p1Space;
    public ExportContext p2Space;
    /** The pipe's direction in its project's space; null when not given. */
    public Vector3d directionHint;
    public ExportContext directionSpace;

    private Point3d hint;
    private ExportContext hintSpace;
    private List<Session2> sources;

    public TraceState(final boolean limitsEnabled, final double minRadius, final double maxRadius) {
        bounds = new RadiusLimits(limitsEnabled, minRadius, maxRadius);
    }

    /** Starts from a point of the pipe given in the project's space. */
    public void setup(final Point3d start, final ExportContext info) {
        hint = start;
        hintSpace = info;
    }

    public Point3d getHint() {
        return hint;
    }

    public ExportContext getHintSpace() {
        return hintSpace;
    }

    public List<Session2> getSources() {
        return sources;
    }

    public void setSources(final List<Session2> sources) {
        this.sources = sources;
    }

    /**
     * The fewest points that show a pipe of the radius goes on along a histogram window (a quarter of those its surface
     * holds at the point spacing), and the most points inside it that show it stops (as many).
     */
    public static int[] cellThresholds(final double radius, final double spacing) {
        final double onSurface = 2.0 * Math.PI * radius * Config4.histogramCellSize * Config4.histogramWindow
                / (spacing * spacing);
        final int quarter = (int) (0.25 * onSurface);
        return new int[] {quarter, quarter};
    }
}
