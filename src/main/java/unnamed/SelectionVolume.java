package unnamed;

import java.util.List;
import org.jogamp.vecmath.Point3d;

/** A region the user selects shapes with (e.g. a box dragged in the view). */
public interface SelectionVolume {
    /** Whether any of the points lies inside (all: every one must). */
    boolean containsAny(List<Point3d> points, boolean any);

    /** Whether the segment crosses the region. */
    boolean crosses(Point3d from, Point3d to);
}
