package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** A pipe run of a model: a polyline of straight pipes of one radius. */
public class Measurable extends Item2 {

    private final ExportContext info;
    private final AppState2 parent;
    private final List<Point3d> points = new ArrayList<>();
    private double radius;
    private boolean editable = true;

    public Measurable(final AppState2 parent, final ExportContext info) {
        super(0, 0);
        this.info = info;
        this.parent = parent;
    }

    /** The state the run belongs to. */
    public AppState2 getState() {
        return parent;
    }

    /** Whether the run goes into the measurement file: a run of two points or more does. */
    public boolean isExportable() {
        return points.size() >= 2;
    }

    /** The run's description: its "description" property. */
    public String getDescription() {
        return getProperty("description");
    }

    /** Whether the run closes on its first point: a pipe run does not. */
    public boolean isClosed() {
        return false;
    }

    @Override
    public ExportContext getExportContext() {
        return info;
    }

    public void set(final List<Point3d> points, final double radius) {
        this.points.clear();
        for (final Point3d p : points) {
            this.points.add(new Point3d(p));
        }
        this.radius = radius;
    }

    public List<Point3d> getPoints() {
        return points;
    }

    public double getRadius() {
        return radius;
    }

    public double getTotalLength() {
        double length = 0.0;
        for (int i = 1; i < points.size(); i++) {
            length += points.get(i - 1).distance(points.get(i));
        }
        return length;
    }

    public int getPointCount() {
        return points.size();
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    /** Tells the run's model that it changed; a run in no model tells nobody. */
    public void markChanged(final ModelChangeType type, final boolean recursive) {
    }
}
