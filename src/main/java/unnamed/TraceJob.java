package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;

/** A request to trace a pipe: the scans, the start point in its project, the options (key=value text) and the label. */
public class TraceJob {
    public List<Session2> sessions;
    public Point3d start;
    public ExportContext info;
    public boolean fitEnds;
    public int pathIndex;
    /** The folder debug output goes to; null for none. */
    public String debugName;
    /** The options as key=value pairs (PathTracer.executeJob). */
    public Object hint;
    public Context6 context;
    /** The label of the result; a pipe's label is a MessageFormat pattern given its diameter in inches. */
    public String label;
}
