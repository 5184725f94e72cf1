package unnamed;

import org.jogamp.vecmath.Point3d;

/** A pipe segment found by a trace: its ends, the pipe, what it continues and how well it fits the points. */
public class SegmentResult {
    public Point3d start;
    public Point3d end;
    public Pipe route;
    public Parent parent;
    public RouteScore score;
}
