package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** A named part of a trace: the points traced so far. */
public class TraceEntry {

    public final String name;
    public final List<Point3d> points = new ArrayList<>();

    public TraceEntry(final String name) {
        this.name = name;
    }
}
