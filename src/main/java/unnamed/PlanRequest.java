package unnamed;

import java.nio.file.Path;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** What a route detection is asked to do: where it starts, in which scans, and how its result is made. */
public class PlanRequest {

    /** Whether the route's collinear pieces are merged. */
    public boolean outline;
    /** Whether the strip may have holes (cells without points inside it). */
    public boolean detailed;
    /** Whether the route is made of straight (rectangular) runs. */
    public boolean refined;
    /** Whether the route is textured with the colours of the scans. */
    public boolean textured;
    /** Whether the texture is of high quality. */
    public boolean optimized;
    public final int mode;

    private Point3d start;
    /** The context the start and direction are in. */
    public ExportContext info;
    public Vector3d direction;
    private List<Session2> sessions;
    /** Where intermediate results are written for debugging; none: not written. */
    public Path path;
    public Cancellation progress;
    public int progressValue;

    public PlanRequest(final boolean outline, final boolean detailed, final boolean refined, final int mode) {
        this.outline = outline;
        this.detailed = detailed;
        this.refined = refined;
        this.mode = mode;
    }

    public void setStart(final Point3d start, final ExportContext info) {
        this.start = start;
        this.info = info;
    }

    public Point3d getStart() {
        return start;
    }

    public void setSessions(final List<Session2> sessions) {
        this.sessions = sessions;
    }

    public List<Session2> getSessions() {
        return sessions;
    }
}
