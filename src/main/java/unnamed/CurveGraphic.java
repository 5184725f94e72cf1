package unnamed;

import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/**
 * A circle item of a model: centre and radius (drawn horizontally), and the sphere they bound, which sample points are
 * tested and scored against.
 */
public class CurveGraphic extends Item2 {

    private static final int SEGMENTS = 72;

    private ExportContext info;
    private final Point3d origin = new Point3d();
    private double radius;
    private boolean visible;
    private Shape3D shape;
    /** The placement the circle is drawn at in the view. */
    private final org.jogamp.java3d.TransformGroup placement = new org.jogamp.java3d.TransformGroup();
    private double segmentLength;
    private Color3f color = new Color3f(1f, 0.8f, 0f);

    public CurveGraphic(final AppState2 parent, final ExportContext info) {
        super(0, 0);
        this.info = info;
    }

    public void setOrigin(final Point3d origin, final ExportContext info, final boolean notify) {
        this.origin.set(origin);
        this.info = info;
    }

    public void setScale(final double radius, final boolean notify) {
        this.radius = radius;
    }

    public String getLabel() {
        return getName();
    }

    public void setVisible(final boolean visible, final boolean notify) {
        this.visible = visible;
        if (shape != null) {
            shape.getAppearance().getRenderingAttributes().setVisible(visible);
        }
    }

    /** The circle drawn with the opacity (1: opaque). */
    @Override
    public void setOpacity(final float opacity, final boolean notify) {
        super.setOpacity(opacity, notify);
        if (shape != null) {
            shape.getAppearance().getTransparencyAttributes().setTransparency(1f - opacity);
        }
    }

    /** A circle of the same place, size and colour, not drawn yet. */
    @Override
    public Item2 copy() {
        final CurveGraphic copy = new CurveGraphic(null, info);
        copy.setOrigin(origin, info, false);
        copy.setScale(radius, false);
        copy.segmentLength = segmentLength;
        copy.color = new Color3f(color);
        return copyInto(copy);
    }

    /** Moves the drawn circle with the item's placement. */
    @Override
    public org.jogamp.vecmath.Matrix4f apply(final org.jogamp.vecmath.Matrix4d matrix, final Settings2 pose,
            final boolean relative, final boolean position, final boolean rotation, final boolean scale) {
        final org.jogamp.vecmath.Matrix4f result = super.apply(matrix, pose, relative, position, rotation, scale);
        placement.setTransform(new org.jogamp.java3d.Transform3D(matrix));
        return result;
    }

    /** The radius (value false: as set). */
    public float getValue(final boolean scaled) {
        return (float) radius;
    }

    /** Builds the circle's line shape, shown when the item is visible. */
    public void build() {
        final int segments = segmentLength > 0 ? Math.max(8, (int) Math.ceil(2.0 * Math.PI * radius / segmentLength)) : SEGMENTS;
        final LineStripArray line = new LineStripArray(segments + 1, LineStripArray.COORDINATES, new int[] {segments + 1});
        for (int i = 0; i <= segments; i++) {
            final double angle = 2.0 * Math.PI * i / segments;
            line.setCoordinate(i, new Point3d(origin.x + radius * Math.cos(angle), origin.y + radius * Math.sin(angle), origin.z));
        }
        final Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.FASTEST));
        appearance.setRenderingAttributes(new org.jogamp.java3d.RenderingAttributes());
        appearance.getRenderingAttributes().setVisible(visible);
        appearance.getRenderingAttributes().setCapability(org.jogamp.java3d.RenderingAttributes.ALLOW_VISIBLE_WRITE);
        appearance.setTransparencyAttributes(new org.jogamp.java3d.TransparencyAttributes(
                org.jogamp.java3d.TransparencyAttributes.BLENDED, 1f - getOpacity()));
        appearance.getTransparencyAttributes().setCapability(org.jogamp.java3d.TransparencyAttributes.ALLOW_VALUE_WRITE);
        shape = new Shape3D(line, appearance);
    }

    /** The length (metres) of the line pieces the circle is drawn with; 0: a fixed number of them. */
    public void setSegmentLength(final double segmentLength, final boolean notify) {
        this.segmentLength = segmentLength;
    }

    /** The colour the circle is drawn in. */
    public void setColor(final java.awt.Color color, final boolean notify, final boolean intermediate) {
        this.color = new Color3f(color.getRGBColorComponents(null));
    }

    /** The point of the circle nearest to the point. */
    private Point3d nearestOnCircle(final double x, final double y, final double z) {
        final double dx = x - origin.x;
        final double dy = y - origin.y;
        final double rho = Math.hypot(dx, dy);
        if (rho < 1e-12) {
            return new Point3d(origin.x + radius, origin.y, origin.z);
        }
        return new Point3d(origin.x + radius * dx / rho, origin.y + radius * dy / rho, origin.z);
    }

    /** The distance from the point to the circle line. */
    public double distanceTo(final double x, final double y, final double z) {
        return nearestOnCircle(x, y, z).distance(new Point3d(x, y, z));
    }

    /** The box around the circle. */
    public BoundingBox getBounds() {
        return BoundingBox.of(new double[] {origin.x - radius, origin.y - radius, origin.z, origin.x + radius, origin.y + radius, origin.z});
    }

    /** The circle's point nearest to the point, as the one handle near it. */
    public List<Point3d> getNearbyPoints(final Point3d point) {
        return new java.util.ArrayList<>(List.of(nearestOnCircle(point.x, point.y, point.z)));
    }

    /**
     * Where the ray meets the circle: the circle's point nearest to where the ray crosses the circle's plane, when that lies
     * within a tenth of the radius of the circle; null otherwise.
     */
    public HitResult findClosestHit(final Point3d start, final org.jogamp.vecmath.Vector3d ray) {
        if (Math.abs(ray.z) < 1e-12) {
            return null;
        }
        final double t = (origin.z - start.z) / ray.z;
        if (t < 0) {
            return null;
        }
        final Point3d crossing = new Point3d(start.x + t * ray.x, start.y + t * ray.y, origin.z);
        final Point3d hit = nearestOnCircle(crossing.x, crossing.y, crossing.z);
        final double d = hit.distance(crossing);
        if (d > 0.1 * radius) {
            return null;
        }
        return new HitResult(getName(), null, hit, new Point3d(origin), start.distance(hit));
    }

    /** Builds the circle and gives it, shown, in a detachable group for the owner's scene. */
    public RenderResult render(final Appearance3 view, final Host owner) {
        visible = true;
        build();
        final org.jogamp.java3d.BranchGroup group = new org.jogamp.java3d.BranchGroup();
        group.setCapability(org.jogamp.java3d.BranchGroup.ALLOW_DETACH);
        group.addChild(shape);
        return new RenderResult(group);
    }

    /** The circle's line shape once built. */
    public Shape3D getShape() {
        return shape;
    }

    /** Whether the point lies inside the sphere the circle bounds. */
    public boolean contains(final Point3f point) {
        return new Point3d(point).distance(origin) < radius;
    }

    /**
     * Scores the sphere against the points of the point sets that lie within a tenth of its radius of its surface:
     * the RMS of their distances to it. Null when fewer than minPoints lie there.
     */
    public RouteScore compute(final List<?> sources, final List<ExcludedLeg> exclusions, final boolean unused,
            final int unusedCount, final Cancellation progress, final int minPoints) {
        double sum = 0.0;
        int count = 0;
        for (final DockItem item : Setup.computeLegs(List.of(), sources, exclusions, info, minPoints,
                false, 0, null, 0, LegItem::new, null)) {
            final double d = new Point3d(item.getPosition()).distance(origin) - radius;
            if (Math.abs(d) <= 0.1 * radius) {
                sum += d * d;
                count++;
            }
        }
        if (count < minPoints) {
            return null;
        }
        final RouteScore score = new RouteScore();
        score.setParams(new double[] {origin.x, origin.y, origin.z, radius});
        score.setError(Math.sqrt(sum / count));
        return score;
    }

    /** An entry of the item: a property shown with it. */
    public void addEntry(final String key, final String value, final boolean notify) {
        setProperty(key, value, true);
    }

    /** Adds the circle to the model (none: to no model) and draws it in the docked 3D view, if there is one. */
    public void apply(final AppState2 target, final String group) {
        if (target != null) {
            target.addItem(this);
        }
        final PerspectiveView view = ToolItem.getView();
        if (view != null && view.getDrawing() != null && shape != null) {
            final org.jogamp.java3d.BranchGroup node = new org.jogamp.java3d.BranchGroup();
            node.setCapability(org.jogamp.java3d.BranchGroup.ALLOW_DETACH);
            placement.setCapability(org.jogamp.java3d.TransformGroup.ALLOW_TRANSFORM_WRITE);
            placement.addChild(shape);
            node.addChild(placement);
            view.getDrawing().addChild(node);
        }
    }
}
