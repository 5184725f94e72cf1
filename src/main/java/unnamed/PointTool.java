package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Text2D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/**
 * A tool that takes the points the user clicks in the 3D view, on the ground plane (z = 0), and draws or picks shapes
 * there. The view's mouse navigation goes on meanwhile.
 */
public abstract class PointTool extends ToolItem {

    /** The colour of the drawn shapes, and of the selected one. */
    static final Color COLOR = Color.YELLOW;
    static final Color SELECTED_COLOR = Color.RED;

    private static PointTool activeTool;
    private static final List<Point3d> points = new ArrayList<>();
    private static final Set<Canvas3D> listened = Collections.newSetFromMap(new WeakHashMap<>());
    private static Drawing selected;

    protected PointTool(final int size, final List<ButtonFactory> items, final String key) {
        super(size, items, key);
    }

    /** The tool that takes the clicks in the view; null while none does. */
    public static PointTool getActiveTool() {
        return activeTool;
    }

    /** The shape picked with the select tool; null while none is. */
    public static Drawing getSelected() {
        return selected;
    }

    /** Makes this the tool that takes the view's clicks. */
    @Override
    protected void apply(final PerspectiveView view) {
        activeTool = this;
        points.clear();
        final Canvas3D canvas = view.getCanvas();
        if (listened.add(canvas)) {
            canvas.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    if (activeTool != null && e.getButton() == MouseEvent.BUTTON1) {
                        final Point3d point = toGround(canvas, e.getX(), e.getY());
                        if (point != null) {
                            activeTool.click(view, point, e.getClickCount() >= 2);
                        }
                    }
                }
            });
        }
    }

    private void click(final PerspectiveView view, final Point3d point, final boolean closing) {
        if (closing && getPointCount() == 0) {
            if (points.size() >= 3) {
                finish(view, takePoints());
            }
            return;
        }
        points.add(point);
        if (points.size() == getPointCount()) {
            finish(view, takePoints());
        }
    }

    private static List<Point3d> takePoints() {
        final List<Point3d> taken = new ArrayList<>(points);
        points.clear();
        return taken;
    }

    /** How many points the tool takes; 0: any number, a double click ends. */
    protected abstract int getPointCount();

    /** Acts on the points clicked. */
    protected abstract void finish(PerspectiveView view, List<Point3d> clicked);

    /** The point of the ground plane (z = 0) under the pixel of the canvas; null when the view looks past the plane. */
    static Point3d toGround(final Canvas3D canvas, final int x, final int y) {
        final Point3d eye = new Point3d();
        final Point3d pixel = new Point3d();
        canvas.getCenterEyeInImagePlate(eye);
        canvas.getPixelLocationInImagePlate(x, y, pixel);
        final Transform3D toWorld = new Transform3D();
        canvas.getImagePlateToVworld(toWorld);
        toWorld.transform(eye);
        toWorld.transform(pixel);
        final Vector3d direction = new Vector3d();
        direction.sub(pixel, eye);
        if (Math.abs(direction.z) < 1e-12) {
            return null;
        }
        final double t = -eye.z / direction.z;
        if (t < 0) {
            return null;
        }
        final Point3d point = new Point3d();
        point.scaleAdd(t, direction, eye);
        return point;
    }

    /** A shape drawn on the view: its lines (each a list of points), and a label at a point, or none. */
    public static final class Drawing {
        private final List<List<Point3d>> lines;
        private final String label;
        private final Point3d labelAt;
        private BranchGroup node;

        Drawing(final List<List<Point3d>> lines, final String label, final Point3d labelAt) {
            this.lines = lines;
            this.label = label;
            this.labelAt = labelAt;
        }

        public List<List<Point3d>> getLines() {
            return lines;
        }

        public String getLabel() {
            return label;
        }

        /** The points of its lines and its label's. */
        public List<Point3d> getPoints() {
            final List<Point3d> all = new ArrayList<>();
            lines.forEach(all::addAll);
            if (labelAt != null) {
                all.add(labelAt);
            }
            return all;
        }

        /** The distance from the point to the shape's nearest line or label. */
        double distance(final Point3d point) {
            double nearest = labelAt == null ? Double.MAX_VALUE : labelAt.distance(point);
            for (final List<Point3d> line : lines) {
                for (int i = 0; i < line.size(); i++) {
                    final Point3d a = line.get(i);
                    final Point3d b = line.get(Math.min(i + 1, line.size() - 1));
                    nearest = Math.min(nearest, segmentDistance(point, a, b));
                }
            }
            return nearest;
        }

        /** The same shape moved by the offset. */
        Drawing moved(final Vector3d offset) {
            final List<List<Point3d>> movedLines = new ArrayList<>();
            for (final List<Point3d> line : lines) {
                final List<Point3d> movedLine = new ArrayList<>();
                for (final Point3d point : line) {
                    final Point3d movedPoint = new Point3d(point);
                    movedPoint.add(offset);
                    movedLine.add(movedPoint);
                }
                movedLines.add(movedLine);
            }
            Point3d movedLabel = null;
            if (labelAt != null) {
                movedLabel = new Point3d(labelAt);
                movedLabel.add(offset);
            }
            return new Drawing(movedLines, label, movedLabel);
        }
    }

    private static double segmentDistance(final Point3d p, final Point3d a, final Point3d b) {
        final Vector3d ab = new Vector3d();
        ab.sub(b, a);
        final Vector3d ap = new Vector3d();
        ap.sub(p, a);
        final double lengthSquared = ab.lengthSquared();
        final double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ap.dot(ab) / lengthSquared));
        final Point3d nearest = new Point3d();
        nearest.scaleAdd(t, ab, a);
        return nearest.distance(p);
    }

    /** Draws a shape on the view: its lines and its label. */
    static Drawing draw(final PerspectiveView view, final List<List<Point3d>> lines, final String label, final Point3d labelAt) {
        final Drawing drawing = new Drawing(lines, label, labelAt);
        show(view, drawing, COLOR);
        return drawing;
    }

    private static void show(final PerspectiveView view, final Drawing drawing, final Color color) {
        final BranchGroup node = new BranchGroup();
        node.setCapability(BranchGroup.ALLOW_DETACH);
        node.setUserData(drawing);
        for (final List<Point3d> line : drawing.lines) {
            final List<Point3f> vertices = new ArrayList<>();
            for (final Point3d point : line) {
                vertices.add(new Point3f(point));
            }
            LineDrawer.drawPolyline(node, vertices, color, "drawing", false, true, null, false, false, null);
        }
        if (drawing.label != null) {
            final Text2D text = new Text2D(drawing.label, new Color3f(color.getRGBColorComponents(null)), "SansSerif", 36,
                    Font.PLAIN);
            text.setRectangleScaleFactor(1f / 64f);
            text.setString(drawing.label);
            final Transform3D at = new Transform3D();
            at.setTranslation(new Vector3d(drawing.labelAt));
            final TransformGroup placed = new TransformGroup(at);
            placed.addChild(text);
            node.addChild(placed);
        }
        drawing.node = node;
        view.getDrawing().addChild(node);
    }

    private static void remove(final PerspectiveView view, final Drawing drawing) {
        view.getDrawing().removeChild(drawing.node);
    }

    /** The shapes drawn on the view, oldest first. */
    public static List<Drawing> getDrawings(final PerspectiveView view) {
        final List<Drawing> drawings = new ArrayList<>();
        for (final Iterator<Node> it = view.getDrawing().getAllChildren(); it.hasNext();) {
            final Object data = it.next().getUserData();
            if (data instanceof Drawing drawing) {
                drawings.add(drawing);
            }
        }
        return drawings;
    }

    /** The drawn shape nearest the point, within 3% of the camera's distance; null if none is that near. */
    static Drawing pick(final PerspectiveView view, final Point3d point) {
        final double tolerance = 0.03 * view.getCamera().getZoom();
        Drawing nearest = null;
        double nearestDistance = tolerance;
        for (final Drawing drawing : getDrawings(view)) {
            final double distance = drawing.distance(point);
            if (distance <= nearestDistance) {
                nearest = drawing;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /** Makes the shape the selected one (drawn in the selection colour); null: none. */
    static void select(final PerspectiveView view, final Drawing drawing) {
        if (selected != null && selected.node.getParent() != null) {
            remove(view, selected);
            show(view, selected, COLOR);
        }
        selected = drawing;
        if (drawing != null) {
            remove(view, drawing);
            show(view, drawing, SELECTED_COLOR);
        }
    }

    /** Moves the shape by the offset; it stays selected if it was. */
    static void move(final PerspectiveView view, final Drawing drawing, final Vector3d offset) {
        final boolean wasSelected = drawing == selected;
        remove(view, drawing);
        final Drawing moved = drawing.moved(offset);
        if (wasSelected) {
            selected = moved;
        }
        show(view, moved, wasSelected ? SELECTED_COLOR : COLOR);
    }
}
