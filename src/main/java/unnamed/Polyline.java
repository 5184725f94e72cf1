/*
 * Holds points in insertion order; pointAt returns the stored object itself, so changing it
 * changes the line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3f;

/** A line through points, in order. */
public class Polyline {

    private final List<Point3f> points = new ArrayList<>();

    public int size() {
        return points.size();
    }

    public Point3f pointAt(final int index) {
        return points.get(index);
    }

    public void addPoint(final Point3f point) {
        points.add(point);
    }
}
