package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.junit.jupiter.api.Test;

/** Routes: the route window with its waypoint table listener, and measurement keys. */
class RoutesTest {

    /**
     * Depth-first search that lists a parent before its children, in component order. The tests
     * pick fields and combo boxes by index, so adding or reordering controls in a dialog shifts
     * every index used below.
     */
    private static <T extends Component> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private static AbstractButton button(final Container root, final String text) {
        // The first button whose text matches exactly wins. Throws NoSuchElementException when
        // none matches.
        return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    /**
     * Polls all showing windows for up to 10 s and fails with an AssertionError after that.
     */
    private static <T extends Window> T awaitWindow(final Class<T> type, final Predicate<T> test) throws Exception {
        final long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (final Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
                    return type.cast(w);
                }
            }
            // The empty task lets the event thread handle pending events, such as showing a
            // window, before the next poll.
            EventQueue.invokeAndWait(() -> { });
        }
        throw new AssertionError("no window");
    }

    /**
     * The dialog is built on the event thread. The one-element array carries it out of the lambda,
     * which can only capture effectively final locals.
     */
    private static RouteDialog onEdt(final Project project, final Route route) throws Exception {
        final RouteDialog[] dialog = new RouteDialog[1];
        EventQueue.invokeAndWait(() -> dialog[0] = new RouteDialog(project, route));
        return dialog[0];
    }

    /**
     * The cell is selected first so the listener sees that row and column as the selection.
     */
    private static void rightClick(final RouteDialog dialog, final int row, final int column) throws Exception {
        EventQueue.invokeAndWait(() -> dialog.table.changeSelection(row, column, false, false));
        // Right button, one click. The event goes straight to AmountEditListener instances; other
        // mouse listeners on the table never see it.
        final MouseEvent press = new MouseEvent(dialog.table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false,
                MouseEvent.BUTTON3);
        // The press is queued, not awaited, so the test thread stays free if the listener opens a
        // dialog; the caller then finds that dialog with awaitWindow.
        EventQueue.invokeLater(() -> {
            for (final java.awt.event.MouseListener l : dialog.table.getMouseListeners()) {
                if (l instanceof AmountEditListener) {
                    l.mousePressed(press);
                }
            }
        });
    }

    /**
     * Adds one account per duration, in the given order, and registers the route with the project
     * before returning it.
     */
    private static Route routeOf(final Project project, final long... durations) {
        final Route route = new Route(project, 1, "R");
        for (int i = 0; i < durations.length; i++) {
            route.addAccount(new Account(i + 1, route, i, 0, 0, 0f, "", durations[i], "n" + i));
        }
        project.addRoute(route);
        return route;
    }

    @Test
    void newRouteGetsTheNextNumberAndKeepsTheAddedWaypoint() throws Exception {
        final Project project = new Project(null);
        // With one route already in the project, the new-route dialog proposes "Route 2".
        routeOf(project);
        final RouteDialog dialog = onEdt(project, null);
        final List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
        assertEquals("Route 2", fields.get(0).getText());
        // Field order: name, x, y, z, angle, duration, then the waypoint name. The second combo
        // box holds the duration unit.
        EventQueue.invokeAndWait(() -> {
            fields.get(1).setText("1.5");
            fields.get(2).setText("2");
            fields.get(3).setText("3");
            fields.get(4).setText("90");
            fields.get(5).setText("2");
            find(dialog.getContentPane(), JComboBox.class).get(1).setSelectedItem(TimeUnit2.MINUTES);
            fields.get(6).setText("gate");
            button(dialog.getContentPane(), "Add waypoint").doClick();
            button(dialog.getContentPane(), "Create").doClick();
        });
        assertEquals(2, project.getRoutes().size());
        final Route created = project.getRoutes().get(1);
        assertEquals("Route 2", created.getName());
        final Account a = created.getAccounts().get(0);
        // 2 minutes is 2 × 60 000 = 120 000 ms.
        assertEquals(120_000, a.getDuration());
        // The angle is entered in degrees and stored in radians: 90° becomes π/2.
        assertEquals(Math.PI / 2, a.getAngle(), 1e-6);
        assertEquals(1.5f, a.getPosition().x);
        assertEquals(1, dialog.tableModel.getRowCount());
        // Column 6 shows the duration formatted by FormUtils.
        assertEquals(FormUtils.formatDuration(120_000), dialog.tableModel.getValueAt(0, 6));
        EventQueue.invokeAndWait(dialog::dispose);
    }

    @Test
    void aSavedRouteIsReadBackWhenItsProjectOpensAgain(@org.junit.jupiter.api.io.TempDir final java.nio.file.Path dir)
            throws Exception {
        final DesktopContext context = new DesktopContext();
        // The route must be written under this directory, so that a new context opened on the same
        // directory can read it back.
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        final RouteDialog dialog = onEdt(context.getRoutes(), null);
        EventQueue.invokeAndWait(() -> {
            final List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
            for (int i = 1; i <= 5; i++) {
                // Only x is set, to 4; y, z, angle and duration are all 0.
                fields.get(i).setText(i == 1 ? "4" : "0"); // x, y, z, angle, duration
            }
            button(dialog.getContentPane(), "Add waypoint").doClick();
            button(dialog.getContentPane(), "Create").doClick();
            dialog.dispose();
        });
        final DesktopContext next = new DesktopContext(); // the program's next start
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        assertEquals("Route 1", next.getRoutes().getRoutes().get(0).getName());
        assertEquals(4f, next.getRoutes().getRoutes().get(0).getAccounts().get(0).getPosition().x);
    }

    @Test
    void rightClickOnIdDeletesAndRenumbers() throws Exception {
        final Project project = new Project(null);
        final Route route = routeOf(project, 1000, 2000, 3000);
        final RouteDialog dialog = onEdt(project, route);
        // Right-clicking the id column of the first row asks whether to delete that waypoint.
        rightClick(dialog, 0, 0);
        final JDialog confirm = awaitWindow(JDialog.class, d -> "Delete waypoint".equals(d.getTitle()));
        EventQueue.invokeAndWait(() -> button(confirm, "Yes").doClick());
        // Flushes the events queued by the deletion before the model is checked.
        EventQueue.invokeAndWait(() -> { });
        assertEquals(2, route.getAccounts().size());
        assertEquals(2, dialog.tableModel.getRowCount());
        // The remaining waypoints are renumbered from 0. The first one left is the former second
        // one, with 2000 ms.
        assertEquals(0, route.getAccounts().get(0).getId());
        assertEquals(1, route.getAccounts().get(1).getId());
        assertEquals(0, dialog.tableModel.getValueAt(0, 0));
        assertEquals(2000, route.getAccounts().get(0).getDuration());
        EventQueue.invokeAndWait(dialog::dispose);
    }

    @Test
    void durationIsSetAddedOrSubtractedInTheChosenUnit() throws Exception {
        final Project project = new Project(null);
        final Route route = routeOf(project, 60_000);
        final RouteDialog dialog = onEdt(project, route);
        // Each step starts from the previous result: 60 000 + 30 s = 90 000, minus 1 min = 30 000,
        // then set to 2 h = 7 200 000 ms.
        final String[][] steps = { { "Add", "30", "SECONDS" }, { "Subtract", "1", "MINUTES" }, { "Set", "2", "HOURS" } };
        final long[] expected = { 90_000, 30_000, 7_200_000 };
        for (int i = 0; i < steps.length; i++) {
            final String[] step = steps[i];
            rightClick(dialog, 0, 6);
            final JFrame frame = awaitWindow(JFrame.class, f -> "Change the duration".equals(f.getTitle()));
            EventQueue.invokeAndWait(() -> {
                find(frame.getContentPane(), JTextField.class).get(0).setText(step[1]);
                // The first combo box is the unit and the second is the operation.
                final List<JComboBox> boxes = find(frame.getContentPane(), JComboBox.class);
                boxes.get(0).setSelectedItem(TimeUnit2.valueOf(step[2]));
                boxes.get(1).setSelectedItem(step[0]);
                button(frame.getContentPane(), "Apply").doClick();
            });
            assertEquals(expected[i], route.getAccounts().get(0).getDuration(), step[0]);
            assertEquals(FormUtils.formatDuration(expected[i]), dialog.tableModel.getValueAt(0, 6));
            EventQueue.invokeAndWait(frame::dispose);
        }
        EventQueue.invokeAndWait(dialog::dispose);
    }

    @Test
    void keysBuildAndParseBack() {
        // Base key, variant 2, number 7 and the flags must survive building the key and parsing it
        // back.
        final String key = LookupKey.buildKey("width", 2, 7, true, false, false, true, false);
        final LookupKey parsed = new LookupKey(key);
        assertEquals("width", parsed.baseKey);
        assertEquals(2, parsed.variant);
        assertEquals(7, parsed.number);
        assertTrue(parsed.hasFlag && parsed.hasTag);
        // -1 means no number, and parsing gives -1 back.
        assertEquals(-1, LookupKey.parseNumber(LookupKey.buildKey("width", -1, -1, false, false, false, false, false)));
        assertNotNull(LookupKey.prefixedName("width"));
    }

    @Test
    void valuesAreClassifiedIntoRangesAnglesModuloPi() {
        final Settings2 settings = new Settings2();
        // Width variant 1 holds 5.0, so the range 4–6 classifies as 1 and the range 6–8 as 0.
        settings.put(LookupKey.buildKey("width", 1, -1, false, false, false, false, false), 5.0);
        settings.put(LookupKey.buildKey("angle", -1, 3, false, false, false, false, false), -3.0);
        assertEquals(1, LookupKey.classify(settings, "width", 1, -1, new Point2d(4, 6)));
        assertEquals(0, LookupKey.classify(settings, "width", 1, -1, new Point2d(6, 8)));
        // a variant without a value of its own falls back to the plain key
        settings.put(LookupKey.buildKey("width", -1, -1, false, false, false, false, false), 10.0);
        assertEquals(1, LookupKey.classify(settings, "width", 2, -1, new Point2d(9, 11)));
        // -3 rad is the same direction as pi - 3 (0.14 rad)
        assertEquals(1, LookupKey.classify(settings, "angle", -1, 3, new Point2d(0.1, 0.2)));
        // A key with no stored value, or no settings at all, classifies as -1.
        assertEquals(-1, LookupKey.classify(settings, "height", -1, -1, new Point2d(0, 1)));
        assertEquals(-1, LookupKey.classify(null, "width", 1, -1, new Point2d(4, 6)));
    }

    /** Clicks the points in the 3D view as the tools receive them, then waits for the tool's result. */
    private static ResultStatus pick(final AsyncActionBase tool, final Point3d... points) throws Exception {
        // After each pick, an empty task lets the event thread handle it before the next pick
        // arrives.
        for (final Point3d point : points) {
            Environment.getInstance().firePick(new RouteNode(point, EventType.MOUSE_CLICK));
            EventQueue.invokeAndWait(() -> { });
        }
        final long end = System.currentTimeMillis() + 10_000;
        // The tool's future exists only once it has enough points, so wait up to 10 s for it to
        // appear.
        while (tool.getFuture() == null && System.currentTimeMillis() < end) {
            EventQueue.invokeAndWait(() -> { });
        }
        // read as the tool reads it: a result that completed exceptionally counts as failed
        return tool.getFuture().exceptionally(e -> ResultStatus.FAILED).get(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** A tool of the 3D view, started by its button as the tool palette shows it. */
    private static RouteOptimizer startCircleFit() {
        final List<ButtonFactory> buttons = new ArrayList<>();
        // The constructor must add exactly one button to the list, and that button's action must
        // accept a null event to start the tool.
        final RouteOptimizer tool = new RouteOptimizer(18, buttons);
        assertEquals(1, buttons.size());
        buttons.get(0).getAction().actionPerformed(null);
        return tool;
    }

    @Test
    void circleIsFittedThroughFourPickedPointsAndAddedToTheModel() throws Exception {
        final RouteOptimizer tool = startCircleFit();
        // These four points lie in the plane z = 1 on the circle of radius 2 about (1, 2, 1).
        final ResultStatus status = pick(tool, new Point3d(3, 2, 1), new Point3d(1, 4, 1), new Point3d(-1, 2, 1),
                new Point3d(1, 0, 1));
        assertEquals(ResultStatus.SUCCESS, status);
        final CurveGraphic circle = (CurveGraphic) Environment.getInstance().getItems().get(0);
        assertEquals(2.0, circle.getValue(false), 1e-5);
        // The centre counts as contained, while a point 2.5 from the centre, beyond the radius,
        // does not.
        assertTrue(circle.contains(new Point3f(1, 2, 1)));
        assertFalse(circle.contains(new Point3f(3.5f, 2, 1)));
        assertTrue(Environment.getState().getItems().contains(circle));
    }

    @Test
    void aPointPickedTwiceIsRefusedAndPointsOnALineFitNoCircle() throws Exception {
        final RouteOptimizer tool = startCircleFit();
        // Picking the same point twice is counted once.
        Environment.getInstance().firePick(new RouteNode(new Point3d(0, 0, 0), EventType.MOUSE_CLICK));
        Environment.getInstance().firePick(new RouteNode(new Point3d(0, 0, 0), EventType.MOUSE_CLICK));
        assertEquals(1, tool.getCount());
        // Cleared first, so the emptiness check below reflects only this attempt.
        Environment.getInstance().clearItems();
        // Three collinear points have no circle through them.
        assertEquals(ResultStatus.FAILED, pick(tool, new Point3d(1, 0, 0), new Point3d(2, 0, 0), new Point3d(3, 0, 0)));
        assertTrue(Environment.getInstance().getItems().isEmpty());
    }

    @Test
    void theRefitOnTheScannedShellIsScoredWithItsOwnScore() throws Exception {
        // scan points on the sphere of radius 1 about the origin; the picks lie on a circle of radius 1.02
        final List<DockItem> scan = new ArrayList<>();
        final int n = 400;
        for (int i = 0; i < n; i++) {
            // z runs from 1 − 1/n down to −1 + 1/n in equal steps, so the 400 points cover the
            // sphere evenly.
            final double z = 1 - 2.0 * (i + 0.5) / n;
            final double r = Math.sqrt(1 - z * z);
            // Turning by the golden angle π(3 − √5), about 2.4 rad, keeps neighbouring points from
            // lining up.
            final double a = i * Math.PI * (3 - Math.sqrt(5));
            scan.add(new DockItem(new Point3f((float) (r * Math.cos(a)), (float) (r * Math.sin(a)), (float) z),
                    new Color3f()));
        }
        // The scan goes into the shared item list and is removed in finally, so later tests do not
        // see it.
        AppContext3.getItems().add(scan);
        try {
            final RouteOptimizer tool = startCircleFit();
            assertEquals(ResultStatus.SUCCESS, pick(tool, new Point3d(1.02, 0, 0), new Point3d(0, 1.02, 0),
                    new Point3d(-1.02, 0, 0), new Point3d(0, -1.02, 0)));
            final CurveGraphic circle = (CurveGraphic) Environment.getInstance().getItems().get(0);
            // The picks lie at radius 1.02, but the refit onto the scan gives the scan's own
            // radius of 1.0.
            assertEquals(1.0, circle.getValue(false), 1e-4);
            assertEquals(0.0, Double.parseDouble(circle.getProperty("Refit error")), 1e-4);
        } finally {
            AppContext3.getItems().remove(scan);
        }
    }

    @Test
    void threePointsGiveTheirCircleAndFourOffThePlaneTheirSphere() {
        final RouteSolver2 solver = new RouteSolver2();
        // The circle through (0,0,5), (2,0,5) and (1,1,5) has centre (1,0,5) and radius 1. Values
        // come back as centre x, y, z and radius.
        assertTrue(solver.solve(List.of(new PointDockItem(new Point3d(0, 0, 5)), new PointDockItem(new Point3d(2, 0, 5)),
                new PointDockItem(new Point3d(1, 1, 5)))));
        assertArrayEquals(new double[] {1, 0, 5, 1}, solver.getValues(), 1e-6);
        assertTrue(solver.solve(List.of(new PointDockItem(new Point3d(2, 0, 0)), new PointDockItem(new Point3d(0, 2, 0)),
                new PointDockItem(new Point3d(0, 0, 2)), new PointDockItem(new Point3d(-2, 0, 0)))));
        assertArrayEquals(new double[] {0, 0, 0, 2}, solver.getValues(), 1e-6);
        // Two points determine neither a circle nor a sphere.
        assertFalse(solver.solve(List.of(new PointDockItem(new Point3d(0, 0, 0)), new PointDockItem(new Point3d(1, 1, 1)))));
        assertNull(RouteSolver2.solve(new Point3d(), 1, List.of(new PointDockItem(new Point3d(1, 0, 0))), null));
    }

    /** Scan points on the surface of a cylinder: axis from start along the unit direction, with the radius. */
    private static List<DockItem> cylinder(final Point3d start, final org.jogamp.vecmath.Vector3d axis, final double length,
            final double radius, final int count) {
        // The frame's z axis is the cylinder axis. Each point sits at the radius around it, at a
        // distance along it.
        final LocalFrame frame = new LocalFrame();
        frame.setOrigin(start);
        frame.setAxis(axis, false);
        // The fixed seed gives the same points on every run.
        final java.util.Random random = new java.util.Random(1);
        final List<DockItem> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final double angle = random.nextDouble() * 2 * Math.PI;
            final double along = random.nextDouble() * length;
            points.add(new SamplePoint(frame.worldX(radius * Math.cos(angle), radius * Math.sin(angle), along),
                    frame.worldY(radius * Math.cos(angle), radius * Math.sin(angle), along),
                    frame.worldZ(radius * Math.cos(angle), radius * Math.sin(angle), along)));
        }
        return points;
    }

    @Test
    void pipesAreTracedThroughSlicesOfTheScanPoints() {
        // Two vertical pipes 1 m tall: radius 0.1 at x = 0.5 and radius 0.05 at x = 2.
        final List<DockItem> points = new ArrayList<>(cylinder(new Point3d(0.5, 0.5, 0), MathUtil.unitZ(), 1.0, 0.1, 40_000));
        points.addAll(cylinder(new Point3d(2, 0.5, 0), MathUtil.unitZ(), 1.0, 0.05, 20_000));
        final List<List<ProbeResult>> slices = new ArrayList<>();
        // Nine horizontal slices at z = 0.1 to 0.9, each centred at x = 1.25 between the pipes.
        for (int n = 1; n < 10; n++) {
            final LocalFrame frame = new LocalFrame();
            frame.setOrigin(new Point3d(1.25, 0.5, n * 0.1));
            frame.setAxes(MathUtil.unitX(), MathUtil.unitY(), false, false);
            slices.add(SegmentTrace.trace(frame, 4, 2, null, points, Config4.probeResolution, 0, 0, null, "Z" + n, false,
                    null, 0.003, 0.1, 0.01, 1.0, Config4.probeSamples).points);
        }
        // Each pipe must be found in all nine slices. The weight carries the pipe's radius, and x
        // stays the same from bottom to top because the pipes are vertical.
        final List<List<ProbeResult>> pipes = SegmentTrace.cluster(slices, Config4.clusterSeparation, 0.5, true, true);
        assertEquals(2, pipes.size());
        for (final List<ProbeResult> pipe : pipes) {
            assertEquals(9, pipe.size());
            final ProbeResult first = pipe.get(0);
            // x below 1 marks the thicker pipe at x = 0.5.
            assertEquals(first.getX() < 1 ? 0.1 : 0.05, first.weight, 1e-3);
            assertEquals(first.getX(), pipe.get(8).getX(), 1e-3);
        }
    }

    @Test
    void aCylinderFitFindsTheRadiusAndAxisOfATiltedPipe() {
        // The axis is tilted equally toward x, y and z.
        final org.jogamp.vecmath.Vector3d axis = new org.jogamp.vecmath.Vector3d(1, 1, 1);
        axis.normalize();
        final List<DockItem> points = cylinder(new Point3d(1, 2, 3), axis, 1.0, 0.2, 2000);
        // The two seed points lie near the start and about one unit along the axis. Params[4] is
        // the radius.
        final RouteScore score = PathTracer.fitLine(new Point3d(1.02, 2, 3), new Point3d(1.6, 2.55, 3.6), 0.25, points, false);
        assertEquals(0.2, score.getParams()[4], 1e-4);
        assertTrue(score.getError() < 1e-4);
        // The fitted direction may point either way along the axis, so only the absolute value of
        // the dot product is checked.
        assertEquals(1.0, Math.abs(CylinderFit.direction(score.getParams()).dot(axis)), 1e-6);
    }

    @Test
    void aTraceJobWithoutScanPointsFindsNoPipeAndReturnsItsOutcomeOnlyWhenAsked() {
        final TraceJob job = new TraceJob();
        job.sessions = List.of();
        job.start = new Point3d(0, 0, 1);
        job.hint = "return";
        // With no scan sessions nothing is found. The outcome is returned only under the "return"
        // hint and is null under "return=false".
        assertEquals("not found", PathTracer.executeJob(job, 1, new java.util.HashMap<>(), 0));
        job.hint = "return=false";
        assertNull(PathTracer.executeJob(job, 1, new java.util.HashMap<>(), 0));
    }

    @Test
    void pointsClickedInTheDockedViewAreFittedWithACircleDrawnInIt(@org.junit.jupiter.api.io.TempDir final java.nio.file.Path dir)
            throws Exception {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        // shutdown is overridden to do nothing for the duration of the test.
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        // One 20 s deadline covers both loading the view and its first draw.
        final long end = System.currentTimeMillis() + 20_000;
        final boolean[] loaded = new boolean[1];
        while (!loaded[0] && System.currentTimeMillis() < end) {
            EventQueue.invokeAndWait(() -> loaded[0] = frame.getViewItem().isLoaded());
        }
        final PerspectiveView view = frame.getViewItem().getViewer();
        final int children = view.getDrawing().numChildren();
        // drawn once: the canvas knows where its pixels lie
        final java.awt.Robot robot = new java.awt.Robot();
        final boolean[] drawn = new boolean[1];
        while (!drawn[0] && System.currentTimeMillis() < end) {
            EventQueue.invokeAndWait(() -> {
                final java.awt.Point at = view.getCanvas().getLocationOnScreen();
                // The canvas counts as drawn once the pixel 10 px inside its corner shows the
                // expected colour. The mask drops the alpha byte before comparing.
                drawn[0] = (robot.getPixelColor(at.x + 10, at.y + 10).getRGB() & 0xffffff) == 0x404d59;
            });
        }
        // as Tools > Fit a circle starts it
        final RouteOptimizer tool = new RouteOptimizer();
        EventQueue.invokeAndWait(() -> Environment.getInstance().startAction(tool, null));
        final RenderCanvas canvas = view.getCanvas();
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();
        // Four clicks 40 px left of, above, right of and below the centre, placed symmetrically
        // for the circle fit.
        final int[][] clicks = {{w / 2 - 40, h / 2}, {w / 2, h / 2 - 40}, {w / 2 + 40, h / 2}, {w / 2, h / 2 + 40}};
        for (final int[] at : clicks) {
            EventQueue.invokeAndWait(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, at[0], at[1], 1, false, MouseEvent.BUTTON1)));
        }
        final long until = System.currentTimeMillis() + 10_000;
        while (tool.getFuture() == null && System.currentTimeMillis() < until) {
            EventQueue.invokeAndWait(() -> { });
        }
        assertEquals(ResultStatus.SUCCESS, tool.getFuture().get(10, java.util.concurrent.TimeUnit.SECONDS));
        assertTrue(Environment.getInstance().getItems().get(0) instanceof CurveGraphic);
        // The fitted circle adds exactly one child to the view's drawing.
        assertEquals(children + 1, view.getDrawing().numChildren());
        EventQueue.invokeAndWait(frame::dispose);
    }

    /**
     * Scan points of a flat strip a metre wide on the ground (x from 0 to the length, scan lines along it 10 cm apart
     * with a point every 5 mm), with ground 30 cm lower from 0.7 m to 1 m on either side.
     */
    private static List<DockItem> flatStrip(final double length) {
        final List<DockItem> points = new ArrayList<>();
        // Rows are 0.1 m apart. Rows −5 to 5 form the 1 m strip at z = 0, rows ±6 are left empty,
        // and rows 7 to 10 on each side lie 0.3 m lower.
        for (int row = -10; row <= 10; row++) {
            if (Math.abs(row) == 6) {
                continue;
            }
            final float z = Math.abs(row) <= 5 ? 0f : -0.3f;
            // The 1e-9 tolerance keeps the last point at x = length despite rounding. For length 8
            // that is k = 0 to 1600, giving 1601 points per row.
            for (int k = 0; k * 0.005 <= length + 1e-9; k++) {
                points.add(new DockItem(new Point3f((float) (k * 0.005), row * 0.1f, z), new Color3f(0.5f, 0.5f, 0.5f)));
            }
        }
        return points;
    }

    /** The route strip tool as the main frame's Tools menu starts it, in a new project, on the scan points. */
    private static RouteDetection startRouteDetection(final java.nio.file.Path dir, final List<DockItem> scan) {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        // A Scene is created only when none exists yet, so one made by an earlier test is kept.
        if (Scene.getInstance() == null) {
            new Scene() { };
        }
        AppContext3.getItems().add(scan);
        final RouteDetection tool = new RouteDetection();
        Environment.getInstance().startAction(tool, null);
        return tool;
    }

    @Test
    void aRouteIsDetectedAlongAFlatStripFromTheStartInItsDirection(@org.junit.jupiter.api.io.TempDir final java.nio.file.Path dir)
            throws Exception {
        final List<DockItem> scan = flatStrip(8);
        try {
            final RouteDetection tool = startRouteDetection(dir, scan);
            // The first pick is the start and the second gives the direction, +x.
            assertEquals(ResultStatus.SUCCESS, pick(tool, new Point3d(2, 0, 0), new Point3d(3, 0, 0)));
            final Measurable route = (Measurable) Environment.getInstance().getItems().get(0);
            assertTrue(Environment.getState().getItems().contains(route));
            // from the start to the strip's end, along its middle, on it
            assertEquals(2, route.getPoints().get(0).x, 1e-6);
            assertEquals(8, route.getPoints().get(route.getPointCount() - 1).x, 0.3);
            for (final Point3d p : route.getPoints()) {
                assertEquals(0, p.y, 0.05);
                assertEquals(0, p.z, 1e-3);
            }
            // The route runs from x = 2 to the strip's end at 8, so about 6 m.
            assertEquals(6, route.getTotalLength(), 0.3);
        } finally {
            AppContext3.getItems().remove(scan);
        }
    }

    @Test
    void noRouteOffTheScansNorAlongAStripTooShortAndTheFailureIsToldOnlyWhenAsked(
            @org.junit.jupiter.api.io.TempDir final java.nio.file.Path dir) {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        if (Scene.getInstance() == null) {
            new Scene() { };
        }
        final AppState2 state = Environment.getState();
        final Context6 context = new Context6(state, state.getInfo(), 0);
        final org.jogamp.vecmath.Vector3d ahead = new org.jogamp.vecmath.Vector3d(1, 0, 0);
        // The strip ends at x = 8, so a start at x = 20 has no scan points around it.
        final List<Session2> strip = List.of(new PointSession(flatStrip(8)));
        // no scan points about the start: no area grows
        assertEquals("area not found", RouteSolver.runDetection(strip, new Point3d(20, 0, 0), ahead, state.getInfo(), 2,
                false, 0, null, "verbose", context, 1));
        assertNull(RouteSolver.runDetection(strip, new Point3d(20, 0, 0), ahead, state.getInfo(), 2, false, 0, null,
                "verbose=false", context, 1));
        // a strip that ends 20 cm ahead of the start: an area, but no route along it
        assertEquals("route not found", RouteSolver.runDetection(List.of(new PointSession(flatStrip(2.2))),
                new Point3d(2, 0, 0), ahead, state.getInfo(), 2, false, 0, null, "verbose", context, 1));
        // Neither failure adds anything to the state.
        assertTrue(state.getItems().isEmpty());
        // found, inserted and selected when asked
        assertNull(RouteSolver.runDetection(strip, new Point3d(2, 0, 0), ahead, state.getInfo(), 2, false, 0, null,
                "verbose select", context, 1));
        assertEquals(1, state.getItems().size());
        assertTrue(state.getItems().get(0).isSelected());
        // The inserted route's source property records the tool and its cell level.
        assertEquals("route strip, cell levels 1", state.getItems().get(0).getProperty("source"));
    }
}
