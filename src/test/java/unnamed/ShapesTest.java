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
        // the signed distance of the part the point is farthest out of: outside one part is outside the lens
        assertEquals(-0.5, lens.distance(1.5, 0, 0), 1e-9);
        assertEquals(2.0, lens.distance(-1, 0, 0), 1e-9);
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
        // a shape type has its own appearance
        assertFalse(cache.styledAppearance("grid", false, false, -1f, "", "line", Color.red, null, false)
                == cache.styledAppearance("grid", false, false, -1f, "", "point", Color.red, null, false));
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
                // a turn shows in the degrees the step turns by
                DimensionDrawer.getInstance().mode = TransformMode.ROTATE;
                panel.getSpinner().setValue(2.0);
                assertTrue(info.getText().contains(": 2 \u00b0"), info.getText());
            } finally {
                DimensionDrawer.getInstance().mode = TransformMode.DEFAULT;
            }
        });
    }

    /** The step field: what is typed stays, and is the step, while the key still sets the spinner's step from the caret. */
    @Test
    void aStepTypedIntoTheFieldStays() throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            TransformPanel panel = new TransformPanel(new Scene(), null, null, 0, 0);
            javax.swing.JFormattedTextField field = panel.getTextField2(panel.getSpinner());
            field.setText("30");
            field.select(1, 2);
            java.awt.event.KeyEvent typed = new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
                    java.awt.event.KeyEvent.VK_0, '0');
            for (java.awt.event.KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(typed);
            }
            assertEquals("30", field.getText());
            assertEquals("0", field.getSelectedText());
            assertEquals(30.0, panel.parseInput(TransformMode.TRANSLATE));
            assertTrue(((javax.swing.SpinnerNumberModel) panel.getSpinner().getModel()).getStepSize().doubleValue() != 0.01);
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
        // a field cleared, then holding only a minus sign, leaves the move as it was and throws nothing on the event thread
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            javax.swing.SwingUtilities.invokeAndWait(() -> made[0].xField.setText(""));
            javax.swing.SwingUtilities.invokeAndWait(() -> made[0].xField.setText("-"));
            javax.swing.SwingUtilities.invokeAndWait(() -> { });
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(java.util.List.of(), thrown);
        assertEquals(14f, made[0].offset.m03, 1e-6);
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
    @Test
    void aRectangleOpeningIsFittedAndMeasured() {
        new Scene();
        PolygonShape shape = new PolygonShape(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
        shape.setAttribute("shape", "rectangle");
        shape.setAttribute("sideFrame", "box");
        shape.frame = new FrameSet();
        shape.frame.setOrigin(new org.jogamp.vecmath.Point3d(1, 2, 3));
        shape.sizeX = 0.4;
        shape.sizeY = 0.2;
        shape.depth = 0.3;
        shape.rebuild(null);

        assertTrue(shape.createShape());
        assertEquals(4, shape.getPointCount());
        assertEquals(0.4, shape.getLengthU(), 1e-6);
        assertEquals(0.2, shape.getLengthV(), 1e-6);
        assertEquals(1.0, Math.abs(shape.getNormal().z), 1e-6);
        java.util.Map<Binding2, String> values = shape.collectValues();
        assertEquals(1.0, Double.parseDouble(values.get(FieldKey.CENTER_X)), 1e-6);
        assertEquals(0.4, Double.parseDouble(values.get(FieldKey.LENGTH_U)), 1e-6);
        assertEquals("Length U", shape.getPropertyLabels().get(FieldKey.LENGTH_U));
        // 0.1 above the plane; the side box reaches down 0.3 below it
        assertEquals(0.1, Math.abs(shape.distanceTo(1, 2, 3.1)), 1e-6);
        assertEquals("Rectangular opening, fitted from its scan", shape.getToolTip());
        assertTrue(shape.getSelectionArea(false, false, 1, -1, 0, false, false).contains(1.1, 2.05, 3));

        // drawn into the 3D view: the side box, the placed rectangle, its three axes and the fitted rectangle
        BranchGroup group = new BranchGroup();
        shape.addToScene(group, new Appearance3(null), null);
        assertEquals(6, group.numChildren());
        assertTrue(group.getChild(0) instanceof Shape3D);
    }

    /** A rectangle opening with a scan: its corners are moved onto the plane fitted to the scan's points round it. */
    @Test
    void aRectangleOpeningIsFittedToItsScan() throws Exception {
        new Scene();
        PolygonShape shape = new PolygonShape(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
        shape.setAttribute("shape", "rectangle");
        shape.setAttribute("sideFrame", "box");
        shape.frame = new FrameSet();
        shape.sizeX = 0.4;
        shape.sizeY = 0.2;
        shape.depth = 0.3;
        shape.rebuild(null);
        // the scan round the shape (0.44 m wide, 1 cm pixels): a wall 3 cm below the frame's plane, none in the opening
        java.awt.image.BufferedImage scan = new java.awt.image.BufferedImage(44, 44, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        for (int i = 0; i < 44; i++) {
            for (int j = 0; j < 44; j++) {
                boolean opening = Math.abs(i - 22 + 0.5) < 20 && Math.abs(j - 22 + 0.5) < 10;
                scan.getRaster().setSample(i, j, 0, opening ? 0 : 3);
            }
        }
        java.nio.file.Path file = java.nio.file.Paths.get(MenuContext.getInstance().getDataDirectory(), Long.toString(shape.getId()), "scan.png");
        java.nio.file.Files.createDirectories(file.getParent());
        javax.imageio.ImageIO.write(scan, "png", file.toFile());
        try {
            assertTrue(shape.hasScan());
            assertTrue(shape.createShape());
            for (Point3f corner : shape.getDisplayVertices()) {
                assertEquals(-0.03, corner.z, 1e-5);
            }
            assertEquals(-0.03, shape.frameAt(1).getOrigin().z, 1e-5);
            assertEquals(0.4, shape.getLengthU(), 1e-5);
        } finally {
            java.nio.file.Files.delete(file);
        }
    }

    /** A circle opening is fitted through three points: centre and diameter from the circle through them. */
    @Test
    void aCircleOpeningTakesTheCircleThroughItsPoints() {
        new Scene();
        PolygonShape shape = new PolygonShape(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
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

    /** A prism on a 2 m by 3 m rectangle, 4 m high: its volume, base and surface areas, faces and size line; the height can change. */
    @Test
    void anExtrudedRectangleHasTheVolumeAndAreasOfItsPrism() {
        new Scene();
        ExtrudedShape prism = new ExtrudedShape(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
        prism.buildFromPoints(java.util.List.of(new Point3f(0, 0, 0), new Point3f(2, 0, 0), new Point3f(2, 3, 0), new Point3f(0, 3, 0)),
                null, null, 4.0, true);
        prism.rebuild(null);

        assertEquals(24.0, prism.getVolume(), 1e-6);
        assertEquals(6.0, prism.getBaseArea(), 1e-6);
        assertEquals(2 * 6.0 + 4.0 * (2 + 3 + 2 + 3), prism.getSurfaceArea(), 1e-6);
        assertEquals(24.0, ((Quantity<?>) prism.getProperty(ExtrusionProperty.VOLUME)).getValue(), 1e-6);
        assertEquals(AccessMode.READ_ONLY, prism.getPropertyState(ExtrusionProperty.VOLUME, null));
        assertEquals("Volume", prism.getPropertyLabels().get(ExtrusionProperty.VOLUME));
        // bottom, four sides, top; the top lies 4 m above the base
        assertEquals(4, prism.getFaceVertices(5, true).size());
        assertEquals(4.0, Math.abs(prism.getFaceVertices(5, true).get(0).z), 1e-6);
        assertTrue(prism.containsPoint(1, 1.5, 2));
        assertFalse(prism.containsPoint(1, 1.5, 5));
        assertEquals(java.util.List.of("L x W x H (mm): 2000 x 3000 x 4000"), prism.getDetailLines());
        // drawn into the 3D view: 12 edges and the solid of 6 faces
        BranchGroup drawn = prism.createBranchGroup(new Appearance3(null));
        assertEquals(6, ((Shape3D) drawn.getChild(12)).numGeometries());

        prism.setHeight(1.5, false);
        assertEquals(9.0, prism.getVolume(), 1e-6);
        assertEquals(2 * 6.0 + 1.5 * 10, prism.getSurfaceArea(), 1e-6);
    }

    /** A prism typed as "x: .., y: .., height: ..": a rectangle of that size; an unknown key makes the text invalid. */
    @Test
    void anExtrudedShapeIsSetFromItsSizeText() {
        new Scene();
        ExtrudedShape prism = new ExtrudedShape(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
        assertTrue(prism.setFromText("x: 2\ny: 0.5\nheight: 3"));
        assertEquals(3.0, prism.getVolume(), 1e-6);
        assertFalse(prism.setFromText("x: 2\ny: 0.5\ndepth: 3"));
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

    /** The filter panel's three toggles switch the dimension drawer's planes, grid and normals; two at most are on. */
    @Test
    void tagFilterTogglesSwitchTheDimensionDisplay() throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            TagFilterPanel panel = new TagFilterPanel(new App());
            DimensionDrawer drawer = DimensionDrawer.getInstance();
            drawer.setShowPlanes(false);
            drawer.setShowGrid(false);
            drawer.setShowNormals(false);
            panel.getRedToggle().doClick();
            panel.getGreenToggle().doClick();
            assertTrue(drawer.isShowPlanes());
            assertTrue(drawer.isShowGrid());
            assertFalse(drawer.isShowNormals());
            assertFalse(panel.getBlueToggle().isEnabled());
            panel.getGreenToggle().doClick();
            assertFalse(drawer.isShowGrid());
            assertTrue(panel.getBlueToggle().isEnabled());
            panel.getBlueToggle().doClick();
            assertTrue(drawer.isShowNormals());
            panel.refresh();
            assertTrue(panel.getBlueToggle().isSelected());
            assertFalse(panel.getGreenToggle().isSelected());
        });
    }

    /** Points along a line through (1, 1, 1), with a little noise, and points far off it. */
    private static java.util.List<DockItem> lineWithOutliers(org.jogamp.vecmath.Vector3d dir, int count, int outliers) {
        java.util.Random random = new java.util.Random(7);
        java.util.List<DockItem> points = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            double t = -5 + 10.0 * i / count;
            points.add(new DockItem(new Point3f((float) (1 + t * dir.x + 0.001 * random.nextGaussian()),
                    (float) (1 + t * dir.y + 0.001 * random.nextGaussian()), (float) (1 + t * dir.z + 0.001 * random.nextGaussian())), null));
        }
        for (int i = 0; i < outliers; i++) {
            points.add(new DockItem(new Point3f(random.nextFloat() * 10, random.nextFloat() * 10, random.nextFloat() * 10), null));
        }
        return points;
    }

    /** A point set a session holds (Setup.computeLegs takes sources as iterables of sample points). */
    private static final class Cloud extends Session2 implements Iterable<DockItem> {
        final java.util.List<DockItem> points;

        Cloud(java.util.List<DockItem> points) {
            this.points = points;
        }

        public boolean isReady() { return true; }
        public SourceData getData() { return null; }
        public void load(java.util.function.Consumer<Float> progress) { }
        public java.util.Iterator<DockItem> iterator() { return points.iterator(); }
    }

    @Test
    void lineFitFindsTheLineThroughNoisyPointsPastOutliers() {
        org.jogamp.vecmath.Vector3d dir = new org.jogamp.vecmath.Vector3d(1, 2, 2);
        dir.normalize();
        LineFit fit = LineFit.fromPoints(lineWithOutliers(dir, 200, 40), 10, true);
        assertTrue(fit.valid);
        assertTrue(Math.abs(fit.direction.dot(dir)) > 0.9999, fit.toString());
        org.jogamp.vecmath.Vector3d off = new org.jogamp.vecmath.Vector3d(fit.origin.x - 1, fit.origin.y - 1, fit.origin.z - 1);
        org.jogamp.vecmath.Vector3d across = new org.jogamp.vecmath.Vector3d();
        across.cross(off, dir);
        assertTrue(across.length() < 0.005, fit.toString());
        assertTrue(fit.residual < 0.005, fit.toString());
        assertTrue(fit.toString().startsWith("LineFit direction: "), fit.toString());
        assertTrue(fit.toString().contains(" origin: ") && fit.toString().contains(" residual: "), fit.toString());
    }

    @Test
    void lineFitAcrossSessionsTakesPointsNearTheQueryAndSnapsOntoAxes() {
        org.jogamp.vecmath.Vector3d dir = new org.jogamp.vecmath.Vector3d(1, 0.01, 0);
        dir.normalize();
        Cloud cloud = new Cloud(lineWithOutliers(dir, 400, 0));
        org.jogamp.vecmath.Point3d query = new org.jogamp.vecmath.Point3d(1, 1, 1);
        // only the points within 1 of the query are taken: 40 of the 400
        LineFit fit = LineFit.fitAcrossCurves(query, null, 1.0, java.util.List.of(cloud), 2, null, false, 0, false, true);
        assertTrue(Math.abs(fit.direction.dot(dir)) > 0.9999, fit.toString());
        assertTrue(fit.origin.distance(query) < 1.0, fit.toString());
        LineFit snapped = LineFit.fitAcrossCurves(query, null, 1.0, java.util.List.of(cloud), 2, null, false, 0, true, true);
        assertEquals(1.0, Math.abs(snapped.direction.x), 1e-12);
        assertEquals(0.0, snapped.direction.y, 0.0);
        assertEquals(0.0, snapped.direction.z, 0.0);
    }

    @Test
    void lineFitNeedsEnoughPoints() {
        LineFit none = LineFit.fromPoints(lineWithOutliers(new org.jogamp.vecmath.Vector3d(1, 0, 0), 5, 0), 10, true);
        assertFalse(none.valid);
        assertEquals("LineFit (not fitted)", none.toString());
        assertEquals(null, LineFit.fitWithTolerance(new org.jogamp.vecmath.Point3d(50, 50, 50), null, 0.5,
                lineWithOutliers(new org.jogamp.vecmath.Vector3d(1, 0, 0), 100, 0)));
        // an excluded region leaves no points to fit
        Cloud cloud = new Cloud(lineWithOutliers(new org.jogamp.vecmath.Vector3d(1, 0, 0), 100, 0));
        CurveGraphic everywhere = new CurveGraphic(null, null);
        everywhere.setOrigin(new org.jogamp.vecmath.Point3d(1, 1, 1), null, false);
        everywhere.setScale(100, false);
        assertEquals(null, LineFit.fitAcrossCurves(new org.jogamp.vecmath.Point3d(1, 1, 1), null, 1.0, java.util.List.of(cloud), 2,
                java.util.List.of(new Obstacle(everywhere)), false, 0, false, true));
    }

    /** A four-cornered plate placed on a frame is fitted to the frame from its corners; its measured values and report rows follow. */
    @Test
    void aFourCornerPlateIsFittedFromItsCornersAndMeasured() {
        new Scene();
        Group2 plate = new Group2(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
        plate.setType("plate");
        plate.frame = new FrameSet();
        plate.frame.setOrigin(new org.jogamp.vecmath.Point3d(1, 2, 3));
        plate.sizeX = 0.6;
        plate.sizeY = 0.4;
        plate.depth = 0.02;
        plate.rebuild(null);
        // placed, not yet fitted: distances are to the plane of its corners
        assertEquals(0.1, Math.abs(plate.distanceTo(1.2, 2.1, 3.1)), 1e-6);

        plate.fitToFrame(plate.frame, 1, 1);
        assertEquals(4, plate.getOffsetPoints().size());
        assertTrue(plate.fitted);
        java.util.Map<Binding2, String> values = plate.collectValues();
        assertEquals(1.0, Double.parseDouble(values.get(FieldKey.CENTER_X)), 1e-6);
        assertEquals(2.0, Double.parseDouble(values.get(FieldKey.CENTER_Y)), 1e-6);
        assertEquals(0.6, Double.parseDouble(values.get(FieldKey.WIDTH)), 1e-6);
        assertEquals(1.0, Math.abs(Double.parseDouble(values.get(FieldKey.DIR_Z_Z))), 1e-6);
        assertEquals("width", plate.getPropertyLabels().get(FieldKey.WIDTH));
        assertTrue(plate.getDetailRows("").contains(new javafx.util.Pair<>("Dimensions", "600x400")));
        assertEquals("R400", plate.getSizeCode());
        // its normal is horizontal (the frame's z axis): a side face
        assertEquals("side", plate.getOrientation());
        // not defined by vertices and placed by hand: the size check passes
        assertEquals(1, plate.checkSize());
        // the lines it saves are read back
        plate.onLoaded(plate.getTitles(), null);
    }

    /** A plate without a linked scan is not located: detection needs the scan image. */
    @Test
    void aPlateWithoutAScanIsNotDetected() {
        new Scene();
        Group2 plate = new Group2(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
        plate.setType("plate");
        plate.frame = new FrameSet();
        plate.sizeX = 0.6;
        plate.sizeY = 0.4;
        plate.rebuild(null);
        plate.fitToFrame(plate.frame, 1, 1);
        assertFalse(plate.createFromImage());
        plate.setType("opening");
        assertFalse(plate.createFromImage());
    }

    /** The corner search finds a dark 0.6 by 0.4 plate on a light image (1 cm pixels) to within a pixel. */
    @Test
    void theCornersOfAPlateAreFoundInItsImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(70, 80, 60, 40);
        g.dispose();
        FrameSet frame = new FrameSet();
        java.util.List<Point3f> corners = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) {
            corners.add(new Point3f());
        }
        assertTrue(RenderSettings.locateCorners(image, 0.01, frame, 0.005, frame, corners, 0.6, 0.4,
                new org.jogamp.vecmath.Point2d(0.25, 0.15), null));
        assertEquals(-0.3, corners.get(0).x, 0.011);
        assertEquals(-0.2, corners.get(0).y, 0.011);
        assertEquals(0.3, corners.get(2).x, 0.011);
        assertEquals(0.2, corners.get(2).y, 0.011);
        // on a plain image no edge lies within the plate's size: nothing found, the points stay
        java.awt.image.BufferedImage plain = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        assertFalse(RenderSettings.locateCorners(plain, 0.01, frame, 0.005, frame, corners, 0.6, 0.4,
                new org.jogamp.vecmath.Point2d(0.25, 0.15), null));
        assertEquals(0.3, corners.get(2).x, 0.011);
    }

    /** A 3D arc placed on a frame: fitted, drawn into the 3D view, moved by an edit, and its values in the report rows. */
    @Test
    void anArcIsPlacedOnItsFrameDrawnMovedAndMeasured() {
        new Scene();
        Arc3dGraphic arc = new Arc3dGraphic(null, new ExportContext("site", java.nio.file.Paths.get("."), false));
        arc.frame = new FrameSet();
        arc.frame.setOrigin(new org.jogamp.vecmath.Point3d(1, 2, 3));
        arc.rebuild(null);

        assertTrue(arc.createShape());
        assertEquals(Arc3dGraphic.SEGMENTS + 1, arc.getDisplayVertices().size());
        // on the drawn circle (radius 0.5 about the fitted centre), and 0.2 off it
        assertEquals(0.0, arc.distanceTo(1.5, 2, 3), 1e-6);
        assertEquals(0.2, arc.distanceTo(1.7, 2, 3), 1e-6);
        java.util.Map<Binding2, String> values = arc.collectValues();
        assertEquals(1.0, Double.parseDouble(values.get(FieldKey.CENTER_X)), 1e-6);
        assertEquals(1.0, Double.parseDouble(values.get(FieldKey.DIR_Z_Z)), 1e-6);
        assertEquals("Center X", arc.getPropertyLabels().get(FieldKey.CENTER_X));
        assertTrue(arc.fillProperties("arc", null).get("renderSettings") instanceof RenderSettings);

        // drawn into the 3D view: the sampled outline and the fitted circle
        BranchGroup group = new BranchGroup();
        arc.addToScene(group, new Appearance3(null), null);
        assertTrue(group.numChildren() >= 2);

        // moved by an edit: the frame copied when the drag began is carried by the transform
        EditContext edit = new EditContext(arc.copyState(), null, arc);
        edit.put("dragFrame", new FrameSet(arc.fittedFrame));
        Matrix4d shift = new Matrix4d();
        shift.setIdentity();
        shift.setTranslation(new org.jogamp.vecmath.Vector3d(0, 0, 1));
        arc.applyTransform(edit, shift);
        assertEquals(4.0, arc.getCenterPoint().z, 1e-6);
        assertEquals(0.0, arc.distanceTo(1.5, 2, 4), 1e-6);
    }

    /** A curve circle is hit by a ray that crosses its plane near the circle line, and missed by one through its middle. */
    @Test
    void aCurveIsHitNearItsLineOnly() {
        CurveGraphic curve = new CurveGraphic(null, null);
        curve.setOrigin(new org.jogamp.vecmath.Point3d(0, 0, 0), null, false);
        curve.setScale(1.0, false);
        org.jogamp.vecmath.Vector3d down = new org.jogamp.vecmath.Vector3d(0, 0, -1);
        HitResult hit = curve.findClosestHit(new org.jogamp.vecmath.Point3d(1.05, 0, 5), down);
        assertEquals(1.0, hit.getPoint().x, 1e-9);
        assertEquals(null, curve.findClosestHit(new org.jogamp.vecmath.Point3d(0.5, 0, 5), down));
    }
}
