package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import math3d.ShapeBounds;
import math3d.ShapeSettings;
import java.awt.Color;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3f;
import org.junit.jupiter.api.Test;

class ShapesTest {

    /** A ball: inside within its radius; a box is classified by its fixed answer. */
    private static final class Ball implements Shape {
        final double cx, r;
        final Classification answer;

        Ball(double cx, double r, Classification answer) {
            this.cx = cx;
            this.r = r;
            this.answer = answer;
        }

        public boolean contains(double x, double y, double z) {
            return distance(x, y, z) <= 0;
        }

        public Classification classify(Bounds bounds) {
            return answer;
        }

        public double distance(double x, double y, double z) {
            return Math.sqrt((x - cx) * (x - cx) + y * y + z * z) - r;
        }

        public double minDistance(double x, double y, double z) {
            return Math.abs(distance(x, y, z));
        }

        public ShapeSettings getSettings() { return null; }
        public void setSettings(ShapeSettings settings) { }
        public ShapeSettings createSettings(Matrix4d o, Settings2 s, boolean a, boolean b, boolean c, boolean d) { return null; }
        public boolean isVisible(float x, float y, float z, boolean b) { return true; }
        public ShapeBounds getBounds() { return null; }
    }

    @Test
    void compositeShapeIsTheIntersectionOfItsParts() {
        CompositeShape lens = new CompositeShape(new Ball(0, 2, Classification.INCLUDED), new Ball(3, 2, Classification.PARTIALLY));
        assertTrue(lens.contains(1.5, 0, 0));
        assertFalse(lens.contains(-1, 0, 0));
        assertFalse(lens.contains(4, 0, 0));
        assertEquals(Classification.PARTIALLY, lens.classify(new Bounds()));
        assertEquals(0.5, lens.minDistance(1.5, 0, 0), 1e-9);
        // the signed distance of the nearest part's surface
        assertEquals(-0.5, lens.distance(1.5, 0, 0), 1e-9);
    }

    @Test
    void aBoxOutsideAnyPartIsOutsideTheComposite() {
        CompositeShape s = new CompositeShape(new Ball(0, 1, Classification.EXCLUDED), new Ball(0, 1, Classification.INCLUDED));
        assertEquals(Classification.EXCLUDED, s.classify(new Bounds()));
        assertEquals(Classification.INCLUDED, new CompositeShape(new Ball(0, 1, Classification.INCLUDED)).classify(new Bounds()));
    }

    /** Dimension display: an X anchor draws one line along the space's X axis through the point; a plane entry draws its angle. */
    @Test
    void dimensionDrawerDrawsTheRegisteredMeasurements() {
        DimensionDrawer.REGISTRY.clear();
        DimensionDrawer.REGISTRY.put(DimensionDrawer.keyX, new Point3f(1, 2, 3));
        BranchGroup root = new BranchGroup();
        DimensionDrawer.drawMeasurement(root, null, false, false, "m1", Color.white, null, new CoordinateSpace("site", new FrameSet()));
        assertEquals(1, root.numChildren());
        GeometryArray line = (GeometryArray) ((Shape3D) root.getChild(0)).getGeometry();
        Point3f a = new Point3f(), b = new Point3f();
        line.getCoordinate(0, a);
        line.getCoordinate(1, b);
        assertEquals(new Point3f(-999, 2, 3), a);
        assertEquals(new Point3f(1001, 2, 3), b);
        assertEquals("m1", root.getChild(0).getUserData());

        DimensionDrawer.REGISTRY.clear();
        DimensionDrawer.REGISTRY.put(DimensionDrawer.keyNormal, new Point3f[] { new Point3f(), new Point3f(1, 1, 0) });
        root = new BranchGroup();
        DimensionDrawer.drawMeasurement(root, null, false, false, "m2", Color.white, null, null);
        // two axis lines, two arms to the point, the polyline of the angle
        assertEquals(5, root.numChildren());
        DimensionDrawer.REGISTRY.clear();
    }

    /** The cached appearances: one per style and state, styles from the named maps. */
    @Test
    void appearanceCacheGivesOneAppearancePerStyleAndState() {
        AppearanceCache cache = new AppearanceCache();
        org.jogamp.java3d.Appearance a = cache.getAppearance(SelectionState.UNSELECTED, "grid", "", null, Color.red, null, false);
        assertTrue(a == cache.getAppearance(SelectionState.UNSELECTED, "grid", "", null, Color.red, null, false));
        assertFalse(a == cache.getAppearance(SelectionState.SELECTED, "grid", "", null, Color.red, null, false));
        assertEquals(1.0f, a.getLineAttributes().getLineWidth());
        assertEquals(0.7f, cache.getAppearance(SelectionState.UNSELECTED, "ghost", "", null, Color.red, null, true)
                .getTransparencyAttributes().getTransparency());
        assertEquals(Color.white, AppearanceCache.resolveColor(SelectionState.SELECTED_VERTEX, "grid", Color.red, null));
        // translucent styles skip the opaque-only alpha test, or they would not be drawn at all
        assertEquals(null, cache.getAppearance(SelectionState.UNSELECTED, "ghost", "", null, Color.red, null, true).getRenderingAttributes());
        assertTrue(a.getRenderingAttributes() != null);
    }

    /** Rotate gizmo: three rings and a centre marker; a drag a quarter turn about the ring's axis, snapped to the step. */
    @Test
    void manipulatorGizmoBuildsRingsAndTurnsByTheDraggedAngle() {
        FrameSet frame = new FrameSet();
        BranchGroup handles = ManipulatorGizmo.createHandles(frame, 1.0, new org.jogamp.vecmath.Color3f(1, 0, 0),
                new org.jogamp.vecmath.Color3f(0, 1, 0), new org.jogamp.vecmath.Color3f(0, 0, 1), true, true, true, null, null);
        org.jogamp.java3d.TransformGroup scaled = (org.jogamp.java3d.TransformGroup) handles.getChild(0);
        assertEquals(7, scaled.numChildren());
        // each ring lies across its own axis, where the hit test looks for it: y ring (child 1) y = 0, x ring (3) x = 0, z ring (5) z = 0
        for (int[] ringAndAxis : new int[][] { { 1, 1 }, { 3, 0 }, { 5, 2 } }) {
            GeometryArray ring = (GeometryArray) ((Shape3D) scaled.getChild(ringAndAxis[0])).getGeometry();
            for (int i = 0; i < ring.getVertexCount(); i++) {
                float[] c = new float[3];
                ring.getCoordinate(i, c);
                assertEquals(0f, c[ringAndAxis[1]], 1e-6);
            }
        }

        // start on the x axis (a ray straight down), drag to the y axis: a quarter turn about z
        ManipulatorState state = ManipulatorGizmo.buildAngleState(frame, new org.jogamp.vecmath.Point3d(0, 2, 0),
                new org.jogamp.vecmath.Point3d(1, 0, 5), new org.jogamp.vecmath.Vector3d(0, 0, -1), 0);
        assertEquals(Math.PI / 2, Math.abs(state.angle), 1e-9);
        assertEquals(new org.jogamp.vecmath.Vector3d(0, 0, 1), state.axis);
        org.jogamp.vecmath.Point3d p = new org.jogamp.vecmath.Point3d(1, 0, 0);
        state.getTransform().transform(p);
        assertEquals(0, p.x, 1e-9);
        assertEquals(1, Math.abs(p.y), 1e-9);
        // with a step of 72 degrees a 90 degree drag snaps to 72
        state = ManipulatorGizmo.buildAngleState(frame, new org.jogamp.vecmath.Point3d(0, 2, 0),
                new org.jogamp.vecmath.Point3d(1, 0, 5), new org.jogamp.vecmath.Vector3d(0, 0, -1), 2 * Math.PI / 5);
        assertEquals(2 * Math.PI / 5, Math.abs(state.angle), 1e-9);
    }

    /** The gizmo's hit test: a pick ray through the z ring hits it, one through the centre hits nothing. */
    @Test
    void manipulatorGizmoPicksTheRingUnderTheMouse() {
        org.jogamp.java3d.Canvas3D canvas = new org.jogamp.java3d.Canvas3D(
                org.jogamp.java3d.utils.universe.SimpleUniverse.getPreferredConfiguration(), true);
        canvas.getScreen3D().setSize(400, 400);
        canvas.getScreen3D().setPhysicalScreenWidth(0.1);
        canvas.getScreen3D().setPhysicalScreenHeight(0.1);
        canvas.setOffScreenBuffer(new org.jogamp.java3d.ImageComponent2D(org.jogamp.java3d.ImageComponent2D.FORMAT_RGB,
                new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB)));
        org.jogamp.java3d.utils.universe.SimpleUniverse universe = new org.jogamp.java3d.utils.universe.SimpleUniverse(canvas);
        try {
            universe.getViewingPlatform().setNominalViewingTransform();
            canvas.renderOffScreenBuffer();
            canvas.waitForOffScreenRendering();
            Appearance3 view = new Appearance3(canvas);
            ManipulatorGizmo gizmo = new ManipulatorGizmo(new FrameSet(), 1f);
            // the pixel of the world point (1, 0, 0): on the z ring
            org.jogamp.java3d.Transform3D toPlate = new org.jogamp.java3d.Transform3D();
            canvas.getVworldToImagePlate(toPlate);
            org.jogamp.vecmath.Point3d onRing = new org.jogamp.vecmath.Point3d(1, 0, 0);
            toPlate.transform(onRing);
            org.jogamp.vecmath.Point2d pixel = new org.jogamp.vecmath.Point2d();
            canvas.getPixelLocationFromImagePlate(onRing, pixel);
            HitResult hit = gizmo.findClosestHit(new FrameSet(), null, 1f, view, pixel, pixel, true, true, true);
            assertEquals("rotationZ", hit.getName());
            assertEquals(1, hit.getPoint().distance(new org.jogamp.vecmath.Point3d()), 0.2);
            assertEquals(null, gizmo.findClosestHit(new FrameSet(), null, 1f, view, new org.jogamp.vecmath.Point2d(200, 200),
                    new org.jogamp.vecmath.Point2d(200, 200), true, true, true));
            // the z ring switched off: nothing to hit
            assertEquals(null, gizmo.findClosestHit(new FrameSet(), null, 1f, view, pixel, pixel, true, true, false));
        } finally {
            universe.cleanup();
        }
    }

    /** Transform editing: the step spinner reads lengths with their unit and angles in degrees; the label shows step and axis. */
    @Test
    void transformPanelParsesStepsAndShowsThem() throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            DimensionDrawer.getInstance().mode = TransformMode.TRANSLATE;
            try {
                TransformPanel panel = new TransformPanel(new Scene(), null, null, 0, 0);
                javax.swing.JFormattedTextField field = panel.getTextField2(panel.getSpinner());
                field.setText("2.5 m");
                assertEquals(2.5, panel.parseInput(TransformMode.TRANSLATE));
                field.setText("90°");
                assertEquals(90.0, panel.parseInput(TransformMode.ROTATE));
                field.setText("far");
                assertEquals(null, panel.parseInput(TransformMode.TRANSLATE));

                panel.getSpinner().setValue(3.0);
                javax.swing.JLabel info = findLabel(panel);
                assertTrue(info.getText().contains("Move by"), info.getText());
                assertTrue(info.getText().contains("Direction"), info.getText());
            } finally {
                DimensionDrawer.getInstance().mode = TransformMode.DEFAULT;
            }
        });
    }

    /** Transform editing: a row of x/y/z fields; typing a coordinate shows its difference from the item's position. */
    @Test
    void transformEditorShowsTheMoveFromTheReference() throws Exception {
        TransformEditor[] made = new TransformEditor[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            org.jogamp.vecmath.Matrix4f at = new org.jogamp.vecmath.Matrix4f();
            at.setIdentity();
            at.setTranslation(new org.jogamp.vecmath.Vector3f(1, 2, 3));
            javax.swing.JPanel pane = new javax.swing.JPanel(new net.miginfocom.swing.MigLayout());
            made[0] = FormUtils.addTransformRow(pane, "Position", "d", at, new java.util.concurrent.atomic.AtomicInteger(), true);
            made[0].bindListeners();
            made[0].xField.setText("15");
            made[0].zField.setText("1");
        });
        // the fields' listeners run after the edits, on the event thread
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            TransformEditor editor = made[0];
            assertEquals(14f, editor.offset.m03, 1e-6);
            assertEquals(-2f, editor.offset.m23, 1e-6);
            assertTrue(editor.xValueLabel.getText().startsWith("d"), editor.xValueLabel.getText());
            assertTrue(editor.xValueLabel.getText().endsWith("14.0"), editor.xValueLabel.getText());
            assertTrue(editor.zValueLabel.getText().endsWith("-2.0"), editor.zValueLabel.getText());
        });
    }

    private static javax.swing.JLabel findLabel(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof javax.swing.JLabel) {
                return (javax.swing.JLabel) child;
            }
            if (child instanceof java.awt.Container) {
                javax.swing.JLabel l = findLabel((java.awt.Container) child);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** A rectangle opening placed in a frame: its corners are fitted (plane fit) and its measured values reported. */
        /** A circle opening is fitted through three points: centre and diameter from the circle through them. */
    @Test
    void aCircleOpeningTakesTheCircleThroughItsPoints() {
        new Scene();
        PolygonShape shape = new PolygonShape(null, null);
        shape.setAttribute("shape", "circle");
        shape.setAttribute("sideFrame", "cylinder");
        shape.frame = new FrameSet();
        shape.sizeX = 0.5;
        shape.depth = 0.2;
        shape.rebuild(null);
        assertTrue(shape.createShape());
        assertEquals(0.5, shape.getLengthU(), 1e-5);
        assertEquals(PolygonShape.SEGMENTS, shape.getDisplayVertices().size());
        assertEquals(0.0, shape.frameAt(1).getOrigin().distance(new Point3f()), 1e-5);
    }

    /** The plane fit drops points farther than the tolerance; points on a line give no plane. */
    @Test
    void planeFitDropsOutliersAndNeedsAPlane() {
        java.util.List<Point3f> points = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                points.add(new Point3f(i * 0.1f, j * 0.1f, 2f));
            }
        }
        points.add(new Point3f(0.2f, 0.2f, 2.5f));
        PlaneFit fit = PlaneFit.fit(points, 0.01, true);
        assertEquals(1.0, Math.abs(fit.normal.z), 1e-6);
        assertEquals(2.0, fit.origin.z, 1e-6);
        assertTrue(fit.error < 1e-10);
        assertEquals(null, PlaneFit.normal(java.util.Arrays.asList(new Point3f(0, 0, 0), new Point3f(1, 0, 0), new Point3f(2, 0, 0))));
    }

    /** An unplaced shape cannot be created; a flipped one keeps the keys only it has and the other renames them. */
    @Test
    void anUnplacedShapeIsNotCreatedAndFlippedShapesRemapKeys() {
        PolygonShape shape = new PolygonShape(null, null);
        assertFalse(shape.createShape());
        assertEquals(null, shape.remapKey(new LookupKey("depthDeltaA")));
        assertEquals("offsetXB", shape.remapKey(new LookupKey("offsetXA")).source);
        shape.setCode("W1/B");
        assertTrue(shape.isFlipped());
        assertEquals("depthDeltaA", shape.remapKey(new LookupKey("depthDeltaA")).source);
        assertEquals(null, shape.remapKey(new LookupKey("offsetXA")));
    }
}
