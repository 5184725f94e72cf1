package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/**
 * The tool that detects a route strip in the scans (RouteSolver): pick the start on the strip, then a point ahead
 * along it; the route is added to the tools' model and drawn in the docked 3D view.
 */
public class RouteDetection extends AsyncActionBase {

    @Override
    protected List<ClassGroup> createSteps() {
        return CollectionUtil.toList(new ClassGroup(RouteNode.class, new Messages("routeDetection.step.start"), null),
                new ClassGroup(RouteNode.class, new Messages("routeDetection.step.direction"), null));
    }

    @Override
    public Messages getTitle() {
        return new Messages("routeDetection.title");
    }

    @Override
    public String getName() {
        return "detectRoute";
    }

    /** Takes the clicks in the 3D view while it runs. */
    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected boolean onClick(final RouteNode node) {
        return selectItem(node);
    }

    /** Detects the route from the picked start towards the second pick in the point sets of the scans; null if none. */
    @Override
    public Object createInput() {
        final Point3d start = ((RouteNode) history.get(0)).getPoint();
        final Vector3d direction = new Vector3d();
        direction.sub(((RouteNode) history.get(1)).getPoint(), start);
        Log.logger.debug("route detection from {} towards {}", start, direction);
        final AppState2 state = Environment.getState();
        final ExportContext info = state.getInfo();
        final List<Session2> sessions = PointSession.ofOpenedClouds();
        final int before = state.getItems().size();
        final String error = RouteSolver.runDetection(sessions, start, direction, info, 2, false, 0, null, "verbose",
                new Context6(state, info, 0), Config3.CONTAINERS);
        if (error != null || state.getItems().size() == before) {
            Log.logger.info("route detection: {}", error);
            return null;
        }
        final Item2 route = state.getItems().get(state.getItems().size() - 1);
        final PerspectiveView view = ToolItem.getView();
        if (route instanceof Measurable run && view != null && view.getDrawing() != null) {
            final List<Point3f> vertices = new ArrayList<>();
            for (final Point3d p : run.getPoints()) {
                vertices.add(new Point3f(p));
            }
            final org.jogamp.java3d.BranchGroup node = new org.jogamp.java3d.BranchGroup();
            node.setCapability(org.jogamp.java3d.BranchGroup.ALLOW_DETACH);
            LineDrawer.drawPolyline(node, vertices, Color.ORANGE, getName(), false, true, null, false, false, null);
            view.getDrawing().addChild(node);
        }
        return route;
    }
}
