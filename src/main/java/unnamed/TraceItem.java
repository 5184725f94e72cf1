package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** An item of the scene that shows what a running detection has traced: its points. */
public class TraceItem extends Item2 {

    private final List<Point3d> points = new ArrayList<>();

    public TraceItem(final int id) {
        super(id, -1);
    }

    public List<Point3d> getPoints() {
        return points;
    }
}
