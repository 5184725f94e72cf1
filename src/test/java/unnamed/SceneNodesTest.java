package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.junit.jupiter.api.Test;

class SceneNodesTest {

    /**
     * Pairs each point with the colour at the same index, reading only the first size() entries.
     */
    private static List<DockItem> itemsOf(final ColoredPointSet set) {
        final List<DockItem> items = new ArrayList<>();
        for (int i = 0; i < set.size(); i++) {
            items.add(new DockItem(set.getPoints()[i], set.getColors()[i]));
        }
        return items;
    }

    @Test
    void aPointCloudNodeDrawsTheChunksPointsInTheirColoursThroughItsShader() throws Exception {
        final ColoredPointSet set = new ColoredPointSet(4);
        // Colours are 0xRRGGBB. The green one is expected back as (0, 1, 0), so each channel is
        // scaled to 0..1.
        set.add(-0.3, 0, 0, 0xff0000, 0);
        set.add(0.3, 0, 0, 0x00ff00, 1);
        // The point at index 1 is checked below as the green one at x = 0.3. The second test
        // avoids relying on order after trim(true), so this check needs trim(false).
        set.trim(false);
        final PointCloudNode node = new PointCloudNode(itemsOf(set), null);

        final Shape3D shape = assertInstanceOf(Shape3D.class, node.getChild(0));
        assertEquals(PointCloudNode.typeKey, shape.getUserData());
        final PointArray points = assertInstanceOf(PointArray.class, shape.getGeometry());
        assertEquals(2, points.getVertexCount());
        final Point3f point = new Point3f();
        final Color3f colour = new Color3f();
        points.getCoordinate(1, point);
        points.getColor(1, colour);
        assertEquals(new Point3f(0.3f, 0, 0), point);
        assertEquals(new Color3f(0, 1, 0), colour);
        final Point3d lower = new Point3d();
        node.getData().getLower(lower);
        assertEquals(-0.3, lower.x, 1e-6);

        // drawn in the view: both colours show on the canvas
        PointCloudNode.setPointSize(12f);
        final Canvas3D[] canvas = new Canvas3D[1];
        final JFrame[] frame = new JFrame[1];
        // Swing components are built on the event thread. The one-element arrays carry the results
        // out of the lambda.
        SwingUtilities.invokeAndWait(() -> {
            canvas[0] = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
            frame[0] = new JFrame();
            frame[0].add(canvas[0]);
            frame[0].setSize(200, 200);
            frame[0].setVisible(true);
        });
        final SimpleUniverse universe = new SimpleUniverse(canvas[0]);
        try {
            universe.getViewingPlatform().setNominalViewingTransform();
            final BranchGroup root = new BranchGroup();
            root.addChild(node);
            universe.addBranchGraph(root);
            final Robot robot = new Robot();
            // Rendering is asynchronous, so the canvas is recaptured for up to 20 seconds. Every
            // pass recounts all pixel colours from scratch.
            final long end = System.currentTimeMillis() + 20000;
            Map<Integer, Integer> counts = Map.of();
            while (System.currentTimeMillis() < end
                    && !(counts.containsKey(0xffff0000) && counts.containsKey(0xff00ff00))) {
                robot.waitForIdle();
                final Point at = canvas[0].getLocationOnScreen();
                // The capture reads the screen itself, so the frame must be visible and not
                // covered by another window.
                final BufferedImage shot = robot.createScreenCapture(new Rectangle(at, canvas[0].getSize()));
                counts = new HashMap<>();
                for (int y = 0; y < shot.getHeight(); y++) {
                    for (int x = 0; x < shot.getWidth(); x++) {
                        counts.merge(shot.getRGB(x, y), 1, Integer::sum);
                    }
                }
            }
            // The message lists every colour seen, to show what was drawn instead.
            assertTrue(counts.containsKey(0xffff0000), "red point drawn: " + counts.keySet());
            assertTrue(counts.containsKey(0xff00ff00), "green point drawn: " + counts.keySet());
        } finally {
            // Runs even when an assertion fails, so no universe or window outlives the test. The
            // frame is disposed on the event thread.
            universe.cleanup();
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }

    @Test
    void trimmingAndShufflingKeepEachPointWithItsColourAndAnEmptySetHoldsNothing() {
        final ColoredPointSet set = new ColoredPointSet(10);
        for (int i = 0; i < 5; i++) {
            // The colour i * 40 (0..160) fits in the lowest byte, so only z is set. For example, i
            // = 3 gives 120 / 255 ≈ 0.47.
            set.add(i, 0, 0, i * 40, i);
        }
        set.trim(true);
        // The capacity was 10, but trimming shrinks the arrays to the 5 points added.
        assertEquals(5, set.getPoints().length);
        for (int i = 0; i < 5; i++) {
            final int x = (int) set.getX(i);
            // Order after trim(true) is not assumed: each colour is checked against its own
            // point's x.
            assertEquals(x * 40 / 255f, set.getColors()[i].z, 1e-6);
        }

        final ColoredPointSet empty = new ColoredPointSet(3);
        empty.trim(true);
        // Trimming an empty set leaves the points null, not an empty array.
        assertNull(empty.getPoints());
    }

    @Test
    void theGridSphereIsAMarkerSphereOverAGroundGridStyledByTheSettings() {
        final Settings2 settings = new Settings2();
        settings.put("gridSphere.marker.radius", 0.5);
        // halfCount 2 gives 2 * 2 + 1 = 5 lines in each direction, with 2 vertices each, so 4 * 5
        // = 20 vertices. They reach halfCount * spacing = 6 out, in the x-z plane.
        settings.put("gridSphere.grid.halfCount", 2);
        settings.put("gridSphere.grid.spacing", 3.0);
        settings.put("gridSphere.grid.color", new Color3f(0, 0, 1));
        final GridSphere gridSphere = new GridSphere(settings);
        final BranchGroup marker = gridSphere.createNode();

        assertEquals(GridSphere.userDataKey, marker.getUserData());
        final TransformGroup group = assertInstanceOf(TransformGroup.class, marker.getChild(0));
        final Sphere sphere = assertInstanceOf(Sphere.class, group.getChild(0));
        assertEquals(0.5f, sphere.getRadius());
        final LineArray lines = assertInstanceOf(LineArray.class, ((Shape3D) group.getChild(1)).getGeometry());
        assertEquals(4 * 5, lines.getVertexCount());
        final Point3f end = new Point3f();
        lines.getCoordinate(1, end);
        // Vertex 1 ends the first line at (6, 0, -6).
        assertEquals(new Point3f(6, 0, -6), end);
        final Color3f colour = new Color3f();
        lines.getColor(0, colour);
        assertEquals(new Color3f(0, 0, 1), colour);

        final TransformGroup view = new TransformGroup();
        view.addChild(new BranchGroup());
        view.addChild(marker);
        // Only the marker branch is removed; the plain BranchGroup added before it stays.
        gridSphere.removeMarker(view);
        assertEquals(1, view.numChildren());
    }
}
