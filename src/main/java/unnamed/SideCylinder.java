/*
 * Draws and measures a cylinder between a bottom and a top centre with a radius; until setAxis is
 * called it is a unit cylinder from the origin up z. Its axis frame puts the bottom at the origin
 * with local z along the axis, and render, distanceTo and buildSnapshot all work in that frame.
 * Placed as a part, it draws itself through addToScene. It reports its radius and length through
 * getPropertyLabels and collectValues, which ShapeFitAction turns into report rows.
 */
package unnamed;

import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TriangleStripArray;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** The cylinder drawn round a circular shape: from a bottom to a top centre, of a radius; its caps drawn when chosen. */
public class SideCylinder extends Host {
    private static final int SEGMENTS = 32;
    private final Point3d bottom = new Point3d();
    private final Point3d top = new Point3d(0, 0, 1);
    private double radius = 1;
    private boolean[] caps = { true, true };

    /** The measured values of a cylinder placed as a part (Tools > Trace a pipe): its radius and length. */
    enum Measure implements Binding2 {
        RADIUS, LENGTH;

        @Override
        public Context3 getContext() {
            return Context3.LENGTH;
        }
    }

    public SideCylinder(Scene scene, ExportContext context) {
        super(scene, context);
    }

    public void setAxis(Point3d bottom, Point3d top, double radius) {
        this.bottom.set(bottom);
        this.top.set(top);
        this.radius = radius;
    }

    /** Whether the bottom and the top caps are drawn. */
    public void setCaps(boolean[] caps) {
        this.caps = caps.clone();
    }

    /**
     * Local z runs from the bottom (0) to the top (the axis length), as render and distanceTo take
     * it.
     */
    private FrameSet axisFrame() {
        FrameSet frame = new FrameSet();
        frame.setOrigin(bottom);
        Vector3d axis = new Vector3d();
        axis.sub(top, bottom);
        frame.addShape(new org.jogamp.vecmath.Vector3f(axis), false);
        return frame;
    }

    @Override
    public RenderResult render(Appearance3 view, Host owner) {
        FrameSet frame = axisFrame();
        double height = bottom.distance(top);
        // One point more than SEGMENTS: the last repeats the angle 2π, so each strip closes its
        // ring.
        int n = SEGMENTS + 1;
        int capCount = (caps[0] ? 1 : 0) + (caps[1] ? 1 : 0);
        int[] strips = new int[1 + capCount];
        strips[0] = 2 * n;
        // One strip for the side plus one per drawn cap, each of 2n vertices; with both caps that
        // is 3 strips of 66, or 198 vertices, and k fills them in that order.
        TriangleStripArray geometry = new TriangleStripArray(2 * n * (1 + capCount), TriangleStripArray.COORDINATES, fill(strips, 2 * n));
        int k = 0;
        for (int i = 0; i < n; i++) {
            double a = 2 * Math.PI * i / SEGMENTS;
            double x = radius * Math.cos(a);
            double y = radius * Math.sin(a);
            // The side strip alternates bottom and top ring points.
            geometry.setCoordinate(k++, new Point3f(frame.transformPoint(x, y, 0)));
            geometry.setCoordinate(k++, new Point3f(frame.transformPoint(x, y, height)));
        }
        for (int c = 0; c < 2; c++) {
            if (!caps[c]) {
                continue;
            }
            double z = c == 0 ? 0 : height;
            for (int i = 0; i < n; i++) {
                double a = 2 * Math.PI * i / SEGMENTS;
                // A cap strip alternates the centre with the rim, so every other triangle spans
                // the centre and two neighbouring rim points.
                geometry.setCoordinate(k++, new Point3f(frame.transformPoint(0, 0, z)));
                geometry.setCoordinate(k++, new Point3f(frame.transformPoint(radius * Math.cos(a), radius * Math.sin(a), z)));
            }
        }
        return new RenderResult(new Shape3D(geometry, SideBox.sideAppearance(SideBox.colorOf(this))));
    }

    /** Placed as a part, the cylinder draws itself. */
    @Override
    public void addToScene(org.jogamp.java3d.BranchGroup group, Appearance3 view, RenderContext context) {
        group.addChild(render(view, this).node);
    }

    @Override
    public java.util.Map<Binding2, String> getPropertyLabels() {
        java.util.Map<Binding2, String> labels = super.getPropertyLabels();
        labels.put(Measure.RADIUS, Messages.get("shapeFit.pipe.radius"));
        labels.put(Measure.LENGTH, Messages.get("shapeFit.pipe.length"));
        return labels;
    }

    @Override
    public java.util.Map<Binding2, String> collectValues() {
        // Added to the values the base class collects; createInput matches them to these labels
        // and falls back to the key's text when a label is missing.
        java.util.Map<Binding2, String> values = super.collectValues();
        putValue(Measure.RADIUS, radius, values);
        putValue(Measure.LENGTH, bottom.distance(top), values);
        return values;
    }

    private static int[] fill(int[] strips, int count) {
        java.util.Arrays.fill(strips, count);
        return strips;
    }

    /** The distance from the cylinder's surface: negative inside. */
    @Override
    public double distanceTo(double x, double y, double z) {
        Point3d p = axisFrame().toLocal(new Point3d(x, y, z));
        double height = bottom.distance(top);
        double radial = Math.hypot(p.x, p.y) - radius;
        // Negative between the caps, as radial is inside the rim. For radius 1 and height 2, local
        // (2, 0, 3) gives radial 1 and axial 1, so the square root of 2; (0, 0, 1) gives -1 for
        // both, so -1.
        double axial = Math.max(-p.z, p.z - height);
        if (radial > 0 && axial > 0) {
            return Math.hypot(radial, axial);
        }
        return Math.max(radial, axial);
    }

    @Override
    public BoundingBox buildSnapshot() {
        BoundingBox box = new BoundingBox();
        FrameSet frame = axisFrame();
        double height = bottom.distance(top);
        for (int i = 0; i < 8; i++) {
            // The eight corners of the square prism round the cylinder, so the world bounds
            // enclose it.
            box.addPoint(new Point3f(frame.transformPoint((i & 1) == 0 ? -radius : radius, (i & 2) == 0 ? -radius : radius,
                    (i & 4) == 0 ? 0 : height)));
        }
        return box;
    }
}
