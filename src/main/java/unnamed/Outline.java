package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.jogamp.vecmath.Point3f;

/** A closed path of points on a shape's face (e.g. a hole in its base). */
public class Outline {
    private final List<Point3f> points;

    public Outline(final List<Point3f> points) {
        this.points = new ArrayList<>(points);
    }

    public List<Point3f> getPoints() {
        return points;
    }
}
