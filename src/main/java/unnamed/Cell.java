package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/**
 * A square cell of a surface strip in a frame (along, across its direction): it holds the scan points that fall in it
 * and grows into the strip when they lie on a plane that continues its neighbour's (region growing).
 */
public class Cell {

    private final short i;
    private final short j;
    private final short minPoints;
    private final float size;
    private final float elevTolerance;
    private final float slopeTolerance;
    private final FrameSet frames;
    private Map<String, List<DockItem>> grid;
    private boolean processed;
    private List<DockItem> points;
    private Point3d center;
    private Vector3d normal;
    /** The plane of the neighbour that stored this cell: the cell has to continue it; none for the first cell. */
    private Point3d referenceCenter;
    private Vector3d referenceNormal;

    public Cell(final short i, final short j, final short containers, final float size, final float elevTolerance,
            final float slopeTolerance, final FrameSet frames) {
        this.i = i;
        this.j = j;
        this.minPoints = containers;
        this.size = size;
        this.elevTolerance = elevTolerance;
        this.slopeTolerance = slopeTolerance;
        this.frames = frames;
    }

    private static String key(final int i, final int j) {
        return i + "," + j;
    }

    /** The scan points binned by cell, shared by the cells of a strip; filled by the first cell that grows. */
    public void setGrid(final Map<String, List<DockItem>> grid) {
        this.grid = grid;
    }

    public boolean isProcessed() {
        return processed;
    }

    /** The scan points that fall in the cell; null when none do. */
    public List<DockItem> getCandidates() {
        return grid == null ? null : grid.get(key(i, j));
    }

    /** The scan points of the cell once it grew into the strip; null before. */
    public List<DockItem> getPoints() {
        return points;
    }

    /**
     * Checks the cell (once): it grows into the strip when it holds enough points, they lie on a plane (within the
     * height tolerance) tilted within the slope tolerance from its neighbour's, and at its neighbour's height. The
     * first cell bins the points of the sessions (outside the obstacles) into the grid.
     */
    public boolean grow(final List<Session2> sessions, final ExportContext info, final int gap,
            final List<Obstacle> obstacles, final boolean flip, final int passes) {
        processed = true;
        if (grid.isEmpty()) {
            final Map<Session2, List<DockItem>> found = Setup.collect(List.of(), sessions, obstacles, gap, flip, passes,
                    null, 0, LegItem::new, null);
            for (final List<DockItem> list : found.values()) {
                for (final DockItem point : list) {
                    final Point3f p = point.getPosition();
                    final short[] at = ClothArea.toGridIndex(p.x, p.y, p.z, frames, size);
                    grid.computeIfAbsent(key(at[0], at[1]), k -> new ArrayList<>()).add(point);
                }
            }
        }
        final List<DockItem> candidates = getCandidates();
        if (candidates == null || candidates.size() < Math.max(3, minPoints)) {
            return false;
        }
        final List<Point3f> positions = new ArrayList<>();
        for (final DockItem point : candidates) {
            positions.add(point.getPosition());
        }
        final PlaneFit plane = PlaneFit.fit(positions, elevTolerance, false);
        if (plane.normal == null) {
            return false;
        }
        final Vector3d n = new Vector3d(plane.normal);
        n.normalize();
        final Point3d c = new Point3d(plane.origin);
        double sum = 0;
        for (final Point3f p : positions) {
            final double d = (p.x - c.x) * n.x + (p.y - c.y) * n.y + (p.z - c.z) * n.z;
            sum += d * d;
        }
        if (Math.sqrt(sum / positions.size()) > elevTolerance) {
            return false;
        }
        if (referenceNormal != null) {
            final double angle = n.angle(referenceNormal);
            if (Math.min(angle, Math.PI - angle) > slopeTolerance) {
                return false;
            }
            final double off = (c.x - referenceCenter.x) * referenceNormal.x
                    + (c.y - referenceCenter.y) * referenceNormal.y
                    + (c.z - referenceCenter.z) * referenceNormal.z;
            if (Math.abs(off) > elevTolerance) {
                return false;
            }
        }
        points = candidates;
        center = c;
        normal = n;
        return true;
    }

    /** The cell's place in the grid, in cells: from (i, j) - 1/2 to (i, j) + 1/2. */
    public Bounds getBounds() {
        final Bounds bounds = new Bounds();
        bounds.include(new Point3d(i - 0.5, j - 0.5, 0));
        bounds.include(new Point3d(i + 0.5, j + 0.5, 0));
        return bounds;
    }

    /** The cell as an area of the strip, at the height of its points in the frame; none before it grew. */
    public List<ClothArea> getPolylines() {
        return center == null ? null
                : List.of(new ClothArea(i, j, (float) frames.localY(center.x, center.y, center.z)));
    }

    /** Adds the neighbours (along and across) that hold points and are not in the map yet; they continue this plane. */
    public void store(final Map<String, Cell> cells) {
        final int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (final int[] step : steps) {
            final String k = key(i + step[0], j + step[1]);
            if (cells.containsKey(k) || grid.get(k) == null || grid.get(k).size() < Math.max(3, minPoints)) {
                continue;
            }
            final Cell next = new Cell((short) (i + step[0]), (short) (j + step[1]), minPoints, size, elevTolerance,
                    slopeTolerance, frames);
            next.setGrid(grid);
            next.referenceCenter = center;
            next.referenceNormal = normal;
            cells.put(k, next);
        }
    }

    /** The corners of the cell on its plane (world), for showing the strip as it grows; none before it grew. */
    public List<Point3d> getTrace() {
        if (center == null) {
            return null;
        }
        final double w = frames.localY(center.x, center.y, center.z);
        final List<Point3d> corners = new ArrayList<>();
        for (final double[] corner : new double[][] {{-0.5, -0.5}, {0.5, -0.5}, {0.5, 0.5}, {-0.5, 0.5}}) {
            corners.add(frames.toWorld((i + corner[0]) * size, (j + corner[1]) * size, w));
        }
        return corners;
    }

    /** The middle of the cell on its plane (world); none before it grew. */
    public Point3d getStart() {
        return center == null ? null
                : frames.toWorld(i * size, j * size, frames.localY(center.x, center.y, center.z));
    }

    /** The cell's area when it lies at the grid place; none elsewhere or before it grew. */
    public ClothArea locate(final short gi, final short gj) {
        final List<ClothArea> areas = getPolylines();
        return areas != null && gi == i && gj == j ? areas.get(0) : null;
    }
}
