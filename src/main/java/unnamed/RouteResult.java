package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** A detected route: its lines (the first is the route), made a pipe-run item of the model. */
public class RouteResult extends ModelItem {

    private final ExportContext info;
    public List<Polyline> lines = new ArrayList<>();
    /** The colour of the scans along the route; none: not textured. */
    public java.awt.Color color;

    public RouteResult(final ExportContext info) {
        this.info = info;
    }

    /** The route's lines, or a copy of the list. */
    public List<Polyline> getLines(final boolean copy) {
        return copy ? new ArrayList<>(lines) : lines;
    }

    /**
     * The route as a run through the points of its first line, named (a route strip by default) and with the plain
     * values of its definition.
     */
    @Override
    public Item2 build(final boolean active, final Scene session, final ExportContext context, final boolean linear,
            final boolean notify) {
        final Measurable run = new Measurable(null, context != null ? context : info);
        final List<Point3d> points = new ArrayList<>();
        if (!lines.isEmpty()) {
            for (int i = 0; i < lines.get(0).size(); i++) {
                final Point3f p = lines.get(0).pointAt(i);
                points.add(new Point3d(p));
            }
        }
        run.set(points, 0.0);
        run.setName(getName() != null ? getName() : Messages.get("routeDetection.route"), false);
        for (final Map.Entry<String, Object> value : settings.getValues().entrySet()) {
            if (value.getValue() instanceof String || value.getValue() instanceof Number) {
                run.setProperty(value.getKey(), String.valueOf(value.getValue()), false);
            }
        }
        if (color != null) {
            run.setColor(color, false, false);
        }
        return run;
    }
}
