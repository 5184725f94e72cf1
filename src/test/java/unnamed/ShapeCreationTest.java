package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shape tools of the Tools menu: each places its shape on the points picked in the 3D view, as a part of the project. */
class ShapeCreationTest {

    @TempDir
    Path dir;

    @BeforeEach
    void openProject() {
        // Scene.getInstance() in these tests returns this instance.
        new Scene();
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
    }

    @AfterEach
    void closeProject() {
        // Clears the opened clouds and closes the project, so no cloud or part carries over to the
        // next test.
        AppContext3.getItems().clear();
        AppContext3.getInstance().setCurrentProject(null);
    }

    /** Starts the tool as its Tools menu item does, clicks the points in the 3D view and waits for its result. */
    private static ResultStatus fit(final ShapeFitAction.Kind kind, final Point3d... points) throws Exception {
        // Each empty invokeAndWait flushes the event queue, so a pick is handled before the next
        // one is fired.
        final ShapeFitAction tool = new ShapeFitAction(kind);
        EventQueue.invokeAndWait(() -> Environment.getInstance().startAction(tool, null));
        for (final Point3d point : points) {
            Environment.getInstance().firePick(new RouteNode(point, EventType.MOUSE_CLICK));
            EventQueue.invokeAndWait(() -> { });
        }
        final long end = System.currentTimeMillis() + 10_000;
        // The future only appears once the tool has its points. If it is still null after 10
        // seconds, get below throws a NullPointerException.
        while (tool.getFuture() == null && System.currentTimeMillis() < end) {
            EventQueue.invokeAndWait(() -> { });
        }
        // A failed fit comes back as FAILED instead of an exception. The last flush lets updates
        // queued on the event thread land before parts are read.
        final ResultStatus status = tool.getFuture().exceptionally(e -> ResultStatus.FAILED).get(10, TimeUnit.SECONDS);
        EventQueue.invokeAndWait(() -> { });
        return status;
    }

    /** The project's parts, as the part list reads them. */
    private static List<Item2> parts() {
        return Environment.currentContext().getStore().getDefaultGroup().getItems();
    }

    @Test
    void anArcIsMeasuredAboutThePickedCentre() throws Exception {
        final javax.swing.JLabel statusLine = new javax.swing.JLabel();
        Scene.getInstance().setStatusLine(statusLine);
        // One pick at (1, 2, 0) sets the centre. A distance of 0 at (1.5, 2, 0) puts the arc at
        // radius 0.5.
        assertEquals(ResultStatus.SUCCESS, fit(ShapeFitAction.Kind.ARC, new Point3d(1, 2, 0)));
        // the tool ends with its own status, not "Failed"
        final long end = System.currentTimeMillis() + 10_000;
        // The status line is set later on the event thread, so it is polled until it reads "Done".
        while (!"Done".equals(statusLine.getText()) && System.currentTimeMillis() < end) {
            EventQueue.invokeAndWait(() -> { });
        }
        assertEquals("Done", statusLine.getText());
        final Arc3dGraphic arc = (Arc3dGraphic) parts().get(parts().size() - 1);
        assertEquals(0, arc.getCenterPoint().distance(new org.jogamp.vecmath.Point3f(1, 2, 0)), 1e-6);
        // drawn round the centre at the arc's radius
        assertEquals(0, arc.distanceTo(1.5, 2, 0), 1e-6);
        assertTrue(arc.collectValues().containsKey(FieldKey.CENTER_X));
        assertEquals("Arc 1", arc.getName());
    }

    /** Four picked corners place the plate: its frame, size and fitted outline; the part list's Parts tab lists it. */
    @Test
    void aPlateIsFittedOnItsPickedCornersAndListedAsAPart() throws Exception {
        // The corners span 0.6 by 0.4, so the origin is their midpoint (0.3, 0.2, 0). The
        // dimensions show in thousandths: 0.6 becomes 600.
        assertEquals(ResultStatus.SUCCESS, fit(ShapeFitAction.Kind.PLATE, new Point3d(0, 0, 0), new Point3d(0.6, 0, 0),
                new Point3d(0.6, 0.4, 0), new Point3d(0, 0.4, 0)));
        final Group2 plate = (Group2) parts().get(0);
        assertTrue(plate.fitted);
        assertEquals(0.6, plate.getExtentX(), 1e-6);
        assertEquals(0.4, plate.getExtentY(), 1e-6);
        assertEquals(0, plate.getBaseFrame().getOrigin().distance(new org.jogamp.vecmath.Point3f(0.3f, 0.2f, 0)), 1e-6);
        assertEquals(4, plate.getOffsetPoints().size());
        // the picked corners are its defined sides: the size check passes
        assertEquals(1, plate.checkSize());
        assertEquals("600x400", plate.getDetailRows("").stream().filter(r -> r.getKey().equals("Dimensions")).findFirst()
                .orElseThrow().getValue());

        SwingUtilities.invokeAndWait(() -> {
            // partGroups is static and filled when the window is built. It is cleared before and
            // after, so entry 0 is this window's Parts tab.
            AppSettings.partGroups.clear();
            final MainWindow3 window = new MainWindow3(new Scene() {
            }, new Settings2(), "session", new Settings2());
            try {
                final ObjectTable table = (ObjectTable) AppSettings.partGroups.get(0).getContent();
                assertEquals(1, table.getRowCount());
                assertEquals(plate.getName(), table.getValueAt(0, 0));
                // selected, its details follow (a part of the Parts tab's category)
                table.setRowSelectionInterval(0, 0);
                assertEquals(plate, window.getSelectedObject());
            } finally {
                window.dispose();
                AppSettings.partGroups.clear();
            }
        });
    }

    @Test
    void aRectangularOpeningIsPlacedOnThreePickedCorners() throws Exception {
        // The three corners give sides of 0.4 and 0.2. CENTER_X 1.2 is the midpoint of 1 and 1.4.
        assertEquals(ResultStatus.SUCCESS, fit(ShapeFitAction.Kind.RECTANGLE, new Point3d(1, 1, 0), new Point3d(1.4, 1, 0),
                new Point3d(1.4, 1.2, 0)));
        final PolygonShape opening = (PolygonShape) parts().get(0);
        assertEquals(4, opening.getPointCount());
        assertEquals(0.4, opening.getLengthU(), 1e-6);
        assertEquals(0.2, opening.getLengthV(), 1e-6);
        assertEquals(1.2, Double.parseDouble(opening.collectValues().get(FieldKey.CENTER_X)), 1e-6);
        assertEquals("Rectangular opening 1", opening.getName());
    }

    /** Three rim points give the circle through them; three on a line give none, and nothing is added. */
    @Test
    void aCircularOpeningTakesTheCircleThroughThreePickedPoints() throws Exception {
        // All three points lie 0.25 from (1, 1), so lengthU is the diameter, 0.5.
        assertEquals(ResultStatus.SUCCESS, fit(ShapeFitAction.Kind.CIRCLE, new Point3d(1.25, 1, 0), new Point3d(1, 1.25, 0),
                new Point3d(0.75, 1, 0)));
        final PolygonShape opening = (PolygonShape) parts().get(0);
        assertEquals(0.5, opening.getLengthU(), 1e-6);
        assertEquals(0, opening.frameAt(1).getOrigin().distance(new org.jogamp.vecmath.Point3f(1, 1, 0)), 1e-6);

        // Collinear points fit no circle: the result is FAILED and the part count stays at 1.
        assertEquals(ResultStatus.FAILED, fit(ShapeFitAction.Kind.CIRCLE, new Point3d(0, 0, 0), new Point3d(1, 0, 0),
                new Point3d(2, 0, 0)));
        assertEquals(1, parts().size());
        assertFalse(parts().isEmpty());
    }

    /** Four picked base corners and the height typed in the input dialog: the prism, its volume and areas, as a part. */
    @Test
    void aPrismIsBuiltOnItsPickedBaseAsHighAsTyped() throws Exception {
        // fit blocks while the height dialog waits for input. This thread spins until an
        // InputDialog is showing, then types 1.5 and clicks OK on the event thread.
        final Thread answer = new Thread(() -> {
            try {
                InputDialog dialog = null;
                while (dialog == null) {
                    Thread.onSpinWait();
                    for (final java.awt.Window window : java.awt.Window.getWindows()) {
                        dialog = window instanceof InputDialog && window.isShowing() ? (InputDialog) window : dialog;
                    }
                }
                final InputDialog shown = dialog;
                EventQueue.invokeAndWait(() -> {
                    shown.input.setText("1.5");
                    // The OK button is looked for among the children of the option pane's second
                    // component.
                    for (final java.awt.Component c : ((java.awt.Container) shown.getOptionPane().getComponent(1)).getComponents()) {
                        if (c instanceof javax.swing.JButton button && "OK".equals(button.getText())) {
                            button.doClick();
                        }
                    }
                });
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if no dialog ever appears.
        answer.setDaemon(true);
        answer.start();
        assertEquals(ResultStatus.SUCCESS, fit(ShapeFitAction.Kind.PRISM, new Point3d(0, 0, 0), new Point3d(2, 0, 0),
                new Point3d(2, 3, 0), new Point3d(0, 3, 0)));
        final ExtrudedShape prism = (ExtrudedShape) parts().get(0);
        // The base is 2 * 3 = 6, so the volume is 6 * 1.5 = 9. The surface is 2 * 6 for the two
        // ends plus the perimeter 10 * 1.5, which is 27.
        assertEquals(9.0, prism.getVolume(), 1e-6);
        assertEquals(6.0, prism.getBaseArea(), 1e-6);
        assertEquals(2 * 6.0 + 1.5 * 10, prism.getSurfaceArea(), 1e-6);
        assertEquals(9.0, Double.parseDouble(prism.collectValues().get(ExtrusionProperty.VOLUME)), 1e-6);
        // upwards from its base
        assertEquals(1.5, prism.getFaceVertices(5, true).get(0).z, 1e-6);
        assertEquals("Prism 1", prism.getName());
        // its frame, round which the view draws its rings, on the centre of its base
        assertEquals(0, prism.getShape().getOrigin().distance(new org.jogamp.vecmath.Point3f(1, 1.5f, 0)), 1e-6);
        // listed on the part list's Parts tab
        SwingUtilities.invokeAndWait(() -> {
            AppSettings.partGroups.clear();
            final MainWindow3 window = new MainWindow3(new Scene() {
            }, new Settings2(), "session", new Settings2());
            try {
                assertEquals("Prism 1", ((ObjectTable) AppSettings.partGroups.get(0).getContent()).getValueAt(0, 0));
            } finally {
                window.dispose();
                AppSettings.partGroups.clear();
            }
        });
    }

    /**
     * Opens the scan points of a pipe along x from 0 to the length as a cloud, picks one of them (as a click on it does)
     * and checks the pipe traced there: its radius and length.
     */
    private static SideCylinder traced(final double radius, final double length) throws Exception {
        // A fixed seed gives the same cloud on every run. The points lie on the surface around the
        // x axis.
        final java.util.Random random = new java.util.Random(1);
        final List<DockItem> cloud = new java.util.ArrayList<>();
        for (int i = 0; i < 20000; i++) {
            final double angle = 2 * Math.PI * random.nextDouble();
            cloud.add(new DockItem(new org.jogamp.vecmath.Point3f((float) (length * random.nextDouble()),
                    (float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle))), new org.jogamp.vecmath.Color3f()));
        }
        AppContext3.getItems().add(cloud);
        // The first cloud point lies on the surface, which is what a click on the cloud would
        // pick.
        assertEquals(ResultStatus.SUCCESS, fit(ShapeFitAction.Kind.PIPE, new Point3d(cloud.get(0).getPosition())));
        final SideCylinder pipe = (SideCylinder) parts().get(0);
        assertEquals(radius, Double.parseDouble(pipe.collectValues().get(SideCylinder.Measure.RADIUS)), 1e-3);
        assertEquals(length, Double.parseDouble(pipe.collectValues().get(SideCylinder.Measure.LENGTH)), 0.1);
        return pipe;
    }

    /** A point picked on a pipe of the opened cloud: the pipe traced there, its radius and length; off it, nothing. */
    @Test
    void aPipeIsTracedInTheOpenedCloudFromAPointPickedOnIt() throws Exception {
        assertEquals("Pipe 1", traced(0.05, 0.5).getName());

        // This point is 1 from the axis, far off a pipe of radius 0.05. Nothing is traced and the
        // part count stays at 1.
        assertEquals(ResultStatus.FAILED, fit(ShapeFitAction.Kind.PIPE, new Point3d(0.25, 1, 0)));
        assertEquals(1, parts().size());
    }

    /** A pipe wider than the probe's slice is traced too, up to the largest radius traced, from some 2,000 points a m². */
    @Test
    void aWidePipeIsTracedFromAPointPickedOnIt() throws Exception {
        // 20,000 points over a surface of 2π * 0.3 * 5 ≈ 9.4 m² is about 2,100 points per m².
        traced(0.3, 5);
    }
}
