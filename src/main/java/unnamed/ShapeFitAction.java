package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The tools that place a measured shape on the points picked in the docked 3D view, as Tools > Fit a circle fits its
 * circle (RouteOptimizer): a 3D arc about the picked centre (Arc3dGraphic), a four-cornered plate on its four picked
 * corners (Group2), a rectangular opening on three picked corners or a circular one through three picked rim points
 * (PolygonShape), a prism on four picked base corners as high as typed (ExtrudedShape), a pipe traced in the opened
 * point clouds from a picked point on it (PathTracer.createRoute, placed as a SideCylinder).
 * The shape is fitted (to its scan, when it has one), added to the project's parts (Tools > Part list), drawn in the
 * view, and its measured values are reported.
 */
public class ShapeFitAction extends AsyncActionBase {

    /** The shapes the tools place, with the number of points each takes. */
    public enum Kind {
        ARC(1), PLATE(4), RECTANGLE(3), CIRCLE(3), PRISM(4), PIPE(1);

        final int points;

        Kind(final int points) {
            this.points = points;
        }

        String key() {
            return "shapeFit." + name().toLowerCase();
        }
    }

    /** The kind of part the part list's Parts tab lists (MainWindow3's first tab), and its category of parts. */
    static final String PART_TYPE = "vn";
    static final String PART_CATEGORY = "PART";

    private final Kind kind;

    public ShapeFitAction(final Kind kind) {
        this.kind = kind;
        setActive(false);
    }

    @Override
    protected List<ClassGroup> createSteps() {
        final List<ClassGroup> steps = new ArrayList<>();
        for (int i = 1; i <= kind.points; i++) {
            steps.add(new ClassGroup(RouteNode.class, new Messages(kind.key() + ".step", i), null));
        }
        return steps;
    }

    @Override
    public Messages getTitle() {
        return new Messages(kind.key() + ".title");
    }

    @Override
    public String getName() {
        return kind.key();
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

    /** The shape placed on the picked points, fitted, added to the parts, drawn and reported; null if none fits them. */
    @Override
    public Object createInput() {
        final ExportContext info = Environment.currentContext();
        final List<Point3d> picked = new ArrayList<>();
        for (final RouteEntry entry : history) {
            picked.add(((RouteNode) entry).getPoint());
        }
        final AppState2 parts = info == null ? null : info.getStore().getDefaultGroup();
        final String name = Messages.get(kind.key() + ".name") + " " + (parts == null ? 0 : parts.getItems().size() + 1);
        final Host shape = parts == null ? null : place(picked, info, name);
        if (shape == null) {
            StageStatusMessage.sendDetectFail();
            return null;
        }
        shape.setName(name, false);
        shape.setTypeName(PART_TYPE);
        shape.setCategory(PART_CATEGORY);

        final List<String[]> rows = new ArrayList<>();
        final Map<Binding2, String> labels = shape.getPropertyLabels();
        shape.collectValues().forEach((key, value) -> rows.add(new String[] {labels.getOrDefault(key, key.toString()), value}));
        // on the event thread, where the part list reads the parts
        SwingUtilities.invokeLater(() -> {
            parts.addItem(shape);
            parts.notifyChange(ModelChangeType.STRUCTURE_MODIFIED, false, ChangeScope.globally);
            final PerspectiveView view = ToolItem.getView();
            if (view != null && view.getDrawing() != null) {
                final BranchGroup node = shape.createBranchGroup(view.getAppearance());
                // the view finds the part's drawing by it (a prism's drawing is not marked by the prism)
                node.setUserData(shape);
                node.setCapability(BranchGroup.ALLOW_DETACH);
                view.getDrawing().addChild(node);
            }
            if (Scene.getInstance() != null) {
                Scene.getInstance().showReport(getTitle(), new Messages(kind.key() + ".report", shape.getName()), rows);
            }
        });
        return shape;
    }

    /** The shape of the tool's kind, of the name, placed on the points and fitted; null when the points place none. */
    Host place(final List<Point3d> points, final ExportContext info, final String name) {
        switch (kind) {
        case ARC: {
            final Arc3dGraphic arc = new Arc3dGraphic(Scene.getInstance(), info);
            arc.frame = new FrameSet();
            arc.frame.setOrigin(points.get(0));
            // an arc is named by its name attribute, which its rebuild (a step places it again) keeps
            arc.setAttribute("name", name);
            arc.rebuild(null);
            if (!arc.createShape()) {
                return null;
            }
            // its axis snapped onto the line fitted to the scans round it, when they show one
            arc.createFromImage();
            return arc;
        }
        case PLATE: {
            final FrameSet frame = frameOnCorners(points);
            if (frame == null) {
                return null;
            }
            final Group2 plate = new Group2(Scene.getInstance(), info);
            plate.setType("plate");
            // the corners as the shape definition gives them: "x z y" each, x inverted
            final StringBuilder corners = new StringBuilder();
            for (final Point3d p : points) {
                corners.append(-p.x).append(' ').append(p.z).append(' ').append(p.y).append(' ');
            }
            plate.setAttribute("shapeVertices", corners.toString().trim());
            // a plate is named by the first of its names, which its rebuild (a corner drag places it again) keeps
            plate.names.add(name);
            plate.updateVertices();
            plate.frame = frame;
            plate.sizeX = points.get(0).distance(points.get(1));
            plate.sizeY = points.get(1).distance(points.get(2));
            plate.rebuild(null);
            plate.fitToFrame(frame, 1, 1);
            // located in its linked scan, when it has one
            plate.createFromImage();
            return plate;
        }
        case RECTANGLE:
        case CIRCLE: {
            final PolygonShape opening = new PolygonShape(Scene.getInstance(), info);
            if (kind == Kind.RECTANGLE) {
                opening.frame = frameOnCorners(points);
                opening.sizeX = points.get(0).distance(points.get(1));
                opening.sizeY = points.get(1).distance(points.get(2));
                opening.setAttribute("shape", "rectangle");
                opening.setAttribute("sideFrame", "box");
            } else {
                final List<DockItem> rim = new ArrayList<>();
                points.forEach(p -> rim.add(new PointDockItem(p)));
                final RouteSolver2 solver = new RouteSolver2();
                final Vector3d normal = normal(points);
                if (normal == null || !solver.solve(rim)) {
                    return null;
                }
                final double[] circle = solver.getValues();
                opening.frame = new FrameSet();
                opening.frame.setOrigin(new Point3d(circle[0], circle[1], circle[2]));
                opening.frame.addShape(new org.jogamp.vecmath.Vector3f(normal), false);
                opening.sizeX = 2 * circle[3];
                opening.setAttribute("shape", "circle");
                opening.setAttribute("sideFrame", "cylinder");
            }
            if (opening.frame == null) {
                return null;
            }
            // an opening is named by its text
            opening.setAttribute("text", name);
            opening.rebuild(null);
            // fitted to the plane of its scan, when it has one
            return opening.createShape() ? opening : null;
        }
        case PRISM: {
            // on its four base corners, upwards, as high as the user says
            final Vector3d up = normal(points);
            final Double height = up == null ? null : askHeight();
            if (height == null) {
                return null;
            }
            if (up.z < 0) {
                up.negate();
            }
            final List<org.jogamp.vecmath.Point3f> base = new ArrayList<>();
            points.forEach(p -> base.add(new org.jogamp.vecmath.Point3f(p)));
            final ExtrudedShape prism = new ExtrudedShape(Scene.getInstance(), info);
            prism.buildFromPoints(base, null, new org.jogamp.vecmath.Vector3f(up), height, true);
            // a prism is named by the first of its names
            prism.names.add(name);
            // its frame on its base, as the plate's, round which the view draws its rings
            prism.frame = frameOnCorners(points);
            prism.rebuild(null);
            return prism.getBaseArea() > 0 ? prism : null;
        }
        case PIPE: {
            // traced over the points of the opened clouds, within the radius limits of the pipe tracing; its ends
            // are then searched where the points show it stops (refineEnds)
            final List<Session2> sessions = PointSession.ofOpenedClouds();
            final Pipe pipe = PathTracer.createRoute(sessions, null, onCloud(points.get(0), sessions), info, false, 0,
                    Config4.radiusLimitsEnabled, Config4.minRadius, Config4.maxRadius, true, info, null, 2);
            if (pipe == null) {
                return null;
            }
            final SideCylinder cylinder = new SideCylinder(Scene.getInstance(), info);
            cylinder.setAxis(pipe.getEndpoint(0, false), pipe.getEndpoint(1, false), pipe.getRadius(true));
            return cylinder;
        }
        default:
            return null;
        }
    }

    /**
     * The point of the clouds that a click in the docked view hit (the view hands it over on its ground plane): of their
     * points within about five pixels of the line from the eye through it, the nearest to the eye; else the point itself.
     */
    private static Point3d onCloud(final Point3d ground, final List<Session2> sessions) {
        final PerspectiveView view = ToolItem.getView();
        if (view == null || view.getCanvas() == null) {
            return ground;
        }
        final Point3d eye = new Point3d();
        view.getCanvas().getCenterEyeInImagePlate(eye);
        final org.jogamp.java3d.Transform3D toWorld = new org.jogamp.java3d.Transform3D();
        view.getCanvas().getImagePlateToVworld(toWorld);
        toWorld.transform(eye);
        final Vector3d ray = new Vector3d();
        ray.sub(ground, eye);
        ray.normalize();
        Point3d hit = ground;
        double nearest = Double.POSITIVE_INFINITY;
        for (final Session2 session : sessions) {
            for (final DockItem point : (PointSession) session) {
                final Vector3d to = new Vector3d(point.getPosition());
                to.sub(eye);
                final double along = to.dot(ray);
                if (along > 0 && along < nearest && to.lengthSquared() - along * along < 2.5e-5 * along * along) {
                    nearest = along;
                    hit = new Point3d(point.getPosition());
                }
            }
        }
        return hit;
    }

    /** The height typed in the program's input dialog, in metres; null when cancelled or not a positive number. */
    private static Double askHeight() {
        final InputDialog[] dialog = new InputDialog[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                final PerspectiveView view = ToolItem.getView();
                dialog[0] = new InputDialog(view == null ? null : SwingUtilities.getWindowAncestor(view), view, "1.0",
                        Messages.get("shapeFit.prism.title"), Messages.get("shapeFit.prism.height"));
                dialog[0].setVisible(true);
            });
            final double height = Double.parseDouble(dialog[0].getInputText().trim());
            return dialog[0].isConfirmed() && height > 0 ? height : null;
        } catch (final InterruptedException | java.lang.reflect.InvocationTargetException | NumberFormatException e) {
            return null;
        }
    }

    /** The unit normal of the plane of the first three points; null when they lie on a line. */
    private static Vector3d normal(final List<Point3d> points) {
        final Vector3d a = new Vector3d();
        a.sub(points.get(1), points.get(0));
        final Vector3d b = new Vector3d();
        b.sub(points.get(2), points.get(1));
        final Vector3d n = new Vector3d();
        n.cross(a, b);
        if (n.length() < 1e-9) {
            return null;
        }
        n.normalize();
        return n;
    }

    /**
     * The frame of a rectangle on its corners (the first three, in order round it): centred between the first and the
     * third, x along the first side, z the normal of their plane; null when they lie on a line.
     */
    private static FrameSet frameOnCorners(final List<Point3d> points) {
        final Vector3d normal = normal(points);
        if (normal == null) {
            return null;
        }
        final Vector3d x = new Vector3d();
        x.sub(points.get(1), points.get(0));
        final Vector3d y = new Vector3d();
        y.cross(normal, x);
        final FrameSet frame = new FrameSet();
        frame.setAxes(x, y, false, false);
        final Point3d center = new Point3d();
        center.interpolate(points.get(0), points.get(2), 0.5);
        frame.setOrigin(center);
        return frame;
    }
}
