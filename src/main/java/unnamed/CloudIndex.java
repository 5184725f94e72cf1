package unnamed;

import java.awt.Component;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/**
 * The octree index that {@link PointCloudBuilder} writes into its output folder (the tree file octree.txt, the packed
 * nodes of the data file, the nodes folder), read back as one {@link PointCloudNode} chunk per octree node and shown in
 * the 3D view.
 */
public final class CloudIndex {

    private CloudIndex() {
    }

    /**
     * The chunks of the index folder, one per node, their points as stored (less the offset) in their colours.
     *
     * @param offset gets what the stored points lack (the octree's lower corner when the build offset them)
     */
    public static List<PointCloudNode> read(final Path folder, final BaseDirectory directory, final Vector3d offset)
            throws IOException {
        return read(folder, directory, offset, new ArrayList<>());
    }

    /** The scan points of the folders shown, where they lie in the scene, by folder. */
    private static final java.util.Map<Path, List<DockItem>> SCANS = new java.util.HashMap<>();

    /** As read(folder, directory, offset), and adds each point where it lies in the scene to scanned. */
    private static List<PointCloudNode> read(final Path folder, final BaseDirectory directory, final Vector3d offset,
            final List<DockItem> scanned) throws IOException {
        String data = "octree.bin";
        int pointSize = 20;
        double[] lower = new double[3];
        boolean offsetPoints = false;
        for (final String line : Files.readAllLines(folder.resolve(TreeHolder.TREE_FILE))) {
            final String[] fields = line.split(" ");
            switch (fields[0]) {
                case "bounds" -> lower = new double[] {Double.parseDouble(fields[1]), Double.parseDouble(fields[2]),
                        Double.parseDouble(fields[3])};
                case "data" -> data = fields[1];
                case "pointSize" -> pointSize = Integer.parseInt(fields[1]);
                case "offsetPoints" -> offsetPoints = Boolean.parseBoolean(fields[1]);
                default -> { }
            }
        }
        offset.set(offsetPoints ? lower : new double[3]);
        final List<byte[]> blocks = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(Files.newInputStream(folder.resolve(data)))) {
            in.readLong();
            in.readInt();
            final int[] lengths = new int[in.readInt()];
            in.readLong();
            for (int i = 0; i < lengths.length; i++) {
                in.readLong();
                in.readInt();
                lengths[i] = in.readInt();
            }
            for (final int length : lengths) {
                blocks.add(in.readNBytes(length));
                if (blocks.get(blocks.size() - 1).length != length) {
                    throw new IOException(folder.resolve(data) + " ends before its points");
                }
            }
        }
        final Path nodes = folder.resolve("nodes");
        if (Files.isDirectory(nodes)) {
            try (Stream<Path> files = Files.list(nodes)) {
                for (final Path file : files.sorted().toList()) {
                    blocks.add(Files.readAllBytes(file));
                }
            }
        }
        final List<PointCloudNode> chunks = new ArrayList<>();
        for (final byte[] block : blocks) {
            final List<DockItem> points = new ArrayList<>();
            final ByteBuffer in = ByteBuffer.wrap(block);
            for (int at = 0; at + pointSize <= block.length; at += pointSize) {
                points.add(new DockItem(new Point3f(in.getFloat(at), in.getFloat(at + 4), in.getFloat(at + 8)),
                        new Color3f((block[at + 16] & 0xff) / 255f, (block[at + 17] & 0xff) / 255f,
                                (block[at + 18] & 0xff) / 255f)));
                final Point3f where = new Point3f(points.get(points.size() - 1).getPosition());
                where.add(new Point3f(offset));
                scanned.add(new DockItem(where, points.get(points.size() - 1).getColor()));
            }
            if (!points.isEmpty()) {
                chunks.add(new PointCloudNode(points, directory));
            }
        }
        return chunks;
    }

    /**
     * Shows the index's chunks in the view (in place of what an earlier opening of that folder showed) and turns the
     * camera around their middle; answers the group that holds them.
     */
    public static BranchGroup show(final PerspectiveView view, final Path folder) throws IOException {
        final Vector3d offset = new Vector3d();
        final List<DockItem> scanned = new ArrayList<>();
        final List<PointCloudNode> chunks = read(folder, AppContext3.getInstance().getCurrentSite(), offset, scanned);
        if (chunks.isEmpty()) {
            throw new IOException(folder + " holds no points");
        }
        // the tools that pick and fit in the scans (Fit a circle, Detect a route strip) read the shown points
        AppContext3.getItems().remove(SCANS.put(folder, scanned));
        AppContext3.getItems().add(scanned);
        final TransformGroup placed = new TransformGroup();
        final Transform3D translation = new Transform3D();
        translation.setTranslation(offset);
        placed.setTransform(translation);
        final BoundingBox bounds = new BoundingBox();
        for (final PointCloudNode chunk : chunks) {
            placed.addChild(chunk);
            bounds.combine(chunk.getData());
        }
        final BranchGroup group = new BranchGroup();
        group.addChild(placed);
        view.replaceDrawn(folder, group);
        final Point3d center = bounds.getCenter();
        center.add(offset);
        view.getCamera().lookAt(new Point3d(center.x, center.y, center.z + Math.max(1, 2 * bounds.getExtent())), center,
                new Vector3d(0, 1, 0));
        view.getCamera().setCenter(center, null);
        return group;
    }

    /** File > Open point cloud: the builder's output folder the user chooses, shown in the view; a message if it cannot be. */
    public static void open(final Component parent, final PerspectiveView view) {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        final Path folder = FileChooser.chooseFileAdvanced(Messages.get("menu.file.openCloud"),
                project != null ? project.getPath() : null, null, parent, JFileChooser.DIRECTORIES_ONLY, null, false);
        if (folder == null) {
            return;
        }
        try {
            show(view, folder);
        } catch (IOException | RuntimeException e) {
            Log.logger.error(Log.stackTrace(e));
            JOptionPane.showMessageDialog(parent, Messages.get("menu.file.openCloud.failed", folder,
                    e instanceof NoSuchFileException ? Messages.get("menu.file.openCloud.missing", e.getMessage())
                            : e.getMessage()),
                    Messages.get("menu.file.openCloud"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
