package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointCloudViewTest {

    /** A 10 x 10 x 10 lattice 0.3 m apart around (100, 200, 5) in one yellow PTS scan; its points as "x y z". */
    private static Set<String> buildIndex(final Path dir) throws IOException {
        final Set<String> points = new HashSet<>();
        // One scan, count line first. The colour 255 255 0 is read back as Color3f(1, 1, 0).
        final List<String> scan = new ArrayList<>(List.of("1000"));
        for (int i = 0; i < 1000; i++) {
            final String point = String.format(Locale.ROOT, "%.1f %.1f %.1f", 100 + i / 100 * 0.3, 200 + i / 10 % 10 * 0.3,
                    5 + i % 10 * 0.3);
            points.add(point);
            scan.add(point + " 0.5 255 255 0");
        }
        Files.createDirectories(dir.resolve("scans"));
        Files.write(dir.resolve("scans/scan.pts"), scan);
        final BuildSettings settings = new BuildSettings();
        settings.inputPath = dir.resolve("scans");
        settings.outputPath = dir.resolve("cloud");
        settings.nodeSize = 4;
        settings.spacing = 0.1f;
        settings.minNodePoints = 20;
        settings.offsetPoints = true;
        settings.maxThreads = 2;
        settings.sourceFilter = candidate -> candidate.getIndex() != -1;
        settings.indexType = IndexType.LOCATORS;
        settings.date = new Date();
        // A null result means the build succeeded.
        assertEquals(null, new PointCloudBuilder(settings).runBuild(new ProgressListener(), line -> { }));
        return points;
    }

    @Test
    void theBuildersIndexIsShownInTheDockedViewAsPointChunks(@TempDir final Path dir) throws Exception {
        final Set<String> input = buildIndex(dir);
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        // The empty override keeps the context's own shutdown from running.
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        // One deadline serves both loops. Loading gets 20 s, and the drawing check gets 10 s more.
        final long end = System.currentTimeMillis() + 20_000;
        final boolean[] loaded = new boolean[1];
        while (!loaded[0] && System.currentTimeMillis() < end) {
            // The loaded flag is read on the event thread each time round.
            EventQueue.invokeAndWait(() -> loaded[0] = frame.getViewItem().isLoaded());
        }
        final PerspectiveView view = frame.getViewItem().getViewer();
        // Counted before show, so the check below proves show adds exactly one child.
        final int children = view.getDrawing().numChildren();

        // as File > Open point cloud does with the chosen folder
        final BranchGroup[] group = new BranchGroup[1];
        EventQueue.invokeAndWait(() -> {
            try {
                // show runs on the event thread. The IOException is wrapped because the Runnable
                // cannot throw it.
                group[0] = CloudIndex.show(view, dir.resolve("cloud"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });

        assertEquals(children + 1, view.getDrawing().numChildren());
        final TransformGroup placed = (TransformGroup) group[0].getChild(0);
        final Transform3D transform = new Transform3D();
        placed.getTransform(transform);
        final Vector3d offset = new Vector3d();
        // The group's translation is added back to each chunk's coordinates to get the scanned
        // positions.
        transform.get(offset);
        final Set<String> shown = new HashSet<>();
        for (int c = 0; c < placed.numChildren(); c++) {
            final PointCloudNode chunk = (PointCloudNode) placed.getChild(c);
            final PointArray points = (PointArray) ((Shape3D) chunk.getChild(0)).getGeometry();
            for (int i = 0; i < points.getVertexCount(); i++) {
                final Point3f point = new Point3f();
                final Color3f colour = new Color3f();
                points.getCoordinate(i, point);
                points.getColor(i, colour);
                assertEquals(new Color3f(1, 1, 0), colour);
                shown.add(String.format(Locale.ROOT, "%.1f %.1f %.1f", point.x + offset.x, point.y + offset.y,
                        point.z + offset.z));
            }
        }
        // The lattice must be spread over several chunks, not held in one.
        assertTrue(placed.numChildren() > 1);
        assertEquals(input, shown);
        // The lattice spans x 100 to 102.7, so its centre is 101.35.
        assertEquals(101.35, view.getCamera().getCenter(null).x, 0.01);

        // drawn: yellow points show on the canvas
        final java.awt.Robot robot = new java.awt.Robot();
        final boolean[] yellow = new boolean[1];
        while (!yellow[0] && System.currentTimeMillis() < end + 10_000) {
            EventQueue.invokeAndWait(() -> {
                final java.awt.Point at = view.getCanvas().getLocationOnScreen();
                final java.awt.image.BufferedImage shot = robot.createScreenCapture(new java.awt.Rectangle(at.x, at.y,
                        view.getCanvas().getWidth(), view.getCanvas().getHeight()));
                for (int x = 0; x < shot.getWidth() && !yellow[0]; x++) {
                    for (int y = 0; y < shot.getHeight() && !yellow[0]; y++) {
                        final int rgb = shot.getRGB(x, y);
                        // Yellow means red and green above 200 and blue below 80. This leaves room
                        // for shading on the canvas.
                        yellow[0] = (rgb >> 16 & 0xff) > 200 && (rgb >> 8 & 0xff) > 200 && (rgb & 0xff) < 80;
                    }
                }
            });
        }
        assertTrue(yellow[0]);

        // opened again: shown once, not twice; the scan tools get its points where they lie, once
        final int sets = AppContext3.getItems().size();
        EventQueue.invokeAndWait(() -> {
            try {
                CloudIndex.show(view, dir.resolve("cloud"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(children + 1, view.getDrawing().numChildren());
        assertEquals(sets, AppContext3.getItems().size());
        final Set<String> scanned = new HashSet<>();
        // Positions are compared without adding the offset, so the scan tools must get absolute
        // coordinates.
        for (final Object point : (List<?>) AppContext3.getItems().get(sets - 1)) {
            final Point3f at = ((DockItem) point).getPosition();
            scanned.add(String.format(Locale.ROOT, "%.1f %.1f %.1f", at.x, at.y, at.z));
        }
        assertEquals(input, scanned);

        // an index without points adds nothing
        final Path empty = dir.resolve("empty");
        // No entries and no nodes folder: show must throw and leave the drawing as it was.
        writeIndex(empty, 0, 0);
        assertThrows(IOException.class, () -> CloudIndex.show(view, empty));
        assertEquals(children + 1, view.getDrawing().numChildren());
        EventQueue.invokeAndWait(frame::dispose);
    }

    /** A tree file and a data file whose header counts the entries, each of that many bytes, but holds no points. */
    private static void writeIndex(final Path folder, final int entries, final int length) throws IOException {
        Files.createDirectories(folder);
        Files.writeString(folder.resolve("octree.txt"), "bounds 0.0 0.0 0.0 1.0 1.0 1.0\npointSize 20\ndata octree.bin\n");
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(folder.resolve("octree.bin")))) {
            out.writeLong(0);
            out.writeInt(TreeHolder.SWAP);
            out.writeInt(entries);
            // The declared data length is entries × length, for example 2 × 40 = 80 bytes. No data
            // bytes are ever written.
            out.writeLong((long) entries * length);
            for (int i = 0; i < entries; i++) {
                // The first long of each entry only has to differ per entry.
                out.writeLong(8 + i);
                out.writeInt(i * length);
                out.writeInt(length);
            }
        }
    }

    @Test
    void aFolderWithoutTheTreeFileIsNoIndex(@TempDir final Path dir) throws Exception {
        Files.writeString(dir.resolve("scan.pts"), "1\n0 0 0\n");
        final NoSuchFileException missing = assertThrows(NoSuchFileException.class,
                () -> CloudIndex.read(dir, null, new Vector3d()));
        assertTrue(missing.getMessage().endsWith("octree.txt"));
    }

    @Test
    void aDataFileCutShortOfItsPointsIsRefused(@TempDir final Path dir) throws Exception {
        writeIndex(dir, 2, 40);
        final IOException error = assertThrows(IOException.class, () -> CloudIndex.read(dir, null, new Vector3d()));
        assertTrue(error.getMessage().endsWith("ends before its points"));
    }

    @Test
    void unoffsetPointsAreReadWhereTheyLie(@TempDir final Path dir) throws Exception {
        Files.createDirectories(dir.resolve("nodes"));
        // One 20-byte point: floats 1, 2, 3 and 0.5, then four bytes.
        Files.write(dir.resolve("nodes/r.bin"), java.nio.ByteBuffer.allocate(20).putFloat(1).putFloat(2).putFloat(3)
                .putFloat(0.5f).put(new byte[] {(byte) 255, 0, 0, (byte) 255}).array());
        writeIndex(dir, 0, 0);
        // With offsetPoints false, the low bound corner (1, 2, 3) must not be subtracted.
        Files.writeString(dir.resolve("octree.txt"), "bounds 1.0 2.0 3.0 4.0 5.0 6.0\noffsetPoints false\n");
        final Vector3d offset = new Vector3d(9, 9, 9);
        final List<PointCloudNode> chunks = CloudIndex.read(dir, null, offset);
        // read overwrites the given offset. With offsetPoints false it becomes zero, whatever it
        // held before.
        assertEquals(new Vector3d(), offset);
        assertEquals(1, chunks.size());
        final Point3f point = new Point3f();
        ((PointArray) ((Shape3D) chunks.get(0).getChild(0)).getGeometry()).getCoordinate(0, point);
        assertEquals(new Point3f(1, 2, 3), point);
    }
}
