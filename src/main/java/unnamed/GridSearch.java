package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/**
 * A search over the grid of a detected strip, ahead of its start in its direction: shortest paths (8 neighbours) from
 * seed nodes, and the route a path stands for, through the middle of the strip.
 */
public class GridSearch {

    private final double cellSize;
    private final int minI;
    private final int minJ;
    private final int rows;
    private final int columns;
    /** The strip's cells by node index. */
    private final Map<Integer, ClothArea> areas = new HashMap<>();
    private List<Integer> seeds = List.of();
    private double tolerance;
    /**
     * Filled by search and indexed by node index. path reads them, so they hold the results of the
     * last search run.
     */
    private double[] distance;
    private int[] previous;
    /**
     * Cached result of getPathMap, cleared whenever the seeds or the tolerance change.
     */
    private Map<Integer, List<GridNode>> pathMap;

    private GridSearch(final double cellSize, final int minI, final int minJ, final int rows, final int columns) {
        this.cellSize = cellSize;
        this.minI = minI;
        this.minJ = minJ;
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * The grid of the strip's cells in the bounds (in cells) that lie ahead of the start (along the frame's direction),
     * written to "grid.txt" in the dump folder when there is one; null when no cell does.
     */
    public static GridSearch build(final FrameSet frames, final List<ClothArea> clothAreas, final Bounds bounds,
            final double cellSize, final Path dumpPath) {
        if (clothAreas == null || !Bounds.isValid(bounds)) {
            return null;
        }
        // Bounds are in cells. For example, min x 2.0 gives round(2.5) = 3, and max x 7.0 gives
        // round(6.5) = 7, so rows = 7 - 3 + 1 = 5.
        final int minI = (int) Math.round(bounds.getMin().x + 0.5);
        final int minJ = (int) Math.round(bounds.getMin().y + 0.5);
        final int rows = (int) Math.round(bounds.getMax().x - 0.5) - minI + 1;
        final int columns = (int) Math.round(bounds.getMax().y - 0.5) - minJ + 1;
        final GridSearch search = new GridSearch(cellSize, minI, minJ, rows, columns);
        final List<String> lines = new ArrayList<>();
        for (final ClothArea area : clothAreas) {
            // Cells outside the bounds give -1 and are dropped. Two areas on one cell both reach
            // the file, but only the later one stays in the map.
            final int index = search.index(area.i, area.j);
            if (area.i >= 0 && index >= 0) {
                search.areas.put(index, area);
                lines.add(area.i + " " + area.j + " " + area.elevation);
            }
        }
        if (search.areas.isEmpty()) {
            return null;
        }
        // A failed write is only logged, and the grid is returned anyway.
        if (dumpPath != null) {
            try {
                Files.createDirectories(dumpPath);
                Files.write(dumpPath.resolve("grid.txt"), lines);
            } catch (IOException e) {
                Log.logger.warn("grid not written: {}", e.getMessage());
            }
        }
        return search;
    }

    private int index(final int i, final int j) {
        if (i < minI || j < minJ || i >= minI + rows || j >= minJ + columns) {
            return -1;
        }
        // Row by row. For example, with minI 3, minJ 0 and 4 columns, cell (4, 2) has index 1 * 4
        // + 2 = 6.
        return (i - minI) * columns + (j - minJ);
    }

    /** The node at strip coordinates (along, across): its index, -1 where the strip has no cell; null off the grid. */
    public GridNode nodeAt(final double u, final double v) {
        // Cell centres sit at whole multiples of the cell size. For example, with a cell size of
        // 0.5, u = 1.2 gives round(2.4) = 2.
        final int i = (int) Math.round(u / cellSize);
        final int j = (int) Math.round(v / cellSize);
        final int index = index(i, j);
        if (index < 0) {
            return null;
        }
        return new GridNode(areas.containsKey(index) ? index : -1);
    }

    /** The nodes the paths start from. */
    public void setSeeds(final List<Integer> seeds) {
        this.seeds = seeds;
        pathMap = null;
    }

    /** How much more a step onto a node at the strip's edge costs (a share of the step): keeps paths off the edges. */
    public void setTolerance(final double tolerance) {
        this.tolerance = tolerance;
        pathMap = null;
    }

    /** For each seed, the shortest path from it to the node of the strip farthest from it. */
    public Map<Integer, List<GridNode>> getPathMap() {
        // Runs a full search for each seed, so the arrays are left holding the last seed's search.
        // A seed that is not a cell gets a path of just itself.
        if (pathMap == null) {
            pathMap = new HashMap<>();
            for (final Integer seed : seeds) {
                search(List.of(seed));
                int far = seed;
                for (final Integer index : areas.keySet()) {
                    // Unreachable nodes are skipped. Strict > keeps the first node found on a tie,
                    // and map iteration order decides which node that is.
                    if (distance[index] < Double.POSITIVE_INFINITY && distance[index] > distance[far]) {
                        far = index;
                    }
                }
                pathMap.put(seed, path(far));
            }
        }
        return pathMap;
    }

    /** The shortest path from the seeds to the node; empty when the node cannot be reached. */
    public List<GridNode> pathTo(final GridNode node) {
        // Every call runs the whole search again.
        search(seeds);
        return node == null || node.getIndex() < 0 || distance[node.getIndex()] == Double.POSITIVE_INFINITY ? List.of()
                : path(node.getIndex());
    }

    private List<GridNode> path(final int end) {
        final List<GridNode> path = new ArrayList<>();
        // Follows the predecessors back to a seed, whose entry is -1, then reverses the list so
        // the path starts at the seed.
        for (int at = end; at >= 0; at = previous[at]) {
            path.add(new GridNode(at));
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * A cell on the grid's border, or next to any missing cell among its 8 neighbours, counts as
     * an edge.
     */
    private boolean isEdge(final int index) {
        final ClothArea a = areas.get(index);
        for (int di = -1; di <= 1; di++) {
            for (int dj = -1; dj <= 1; dj++) {
                final int n = index(a.i + di, a.j + dj);
                if (n < 0 || !areas.containsKey(n)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Dijkstra from the seeds over the strip's nodes, in cells. */
    private void search(final List<Integer> from) {
        // Fresh arrays of rows * columns entries on every search.
        distance = new double[rows * columns];
        previous = new int[rows * columns];
        java.util.Arrays.fill(distance, Double.POSITIVE_INFINITY);
        java.util.Arrays.fill(previous, -1);
        // Queue entries are {distance, index}. A node may be queued more than once, and the stale
        // entries are skipped below.
        final PriorityQueue<double[]> queue = new PriorityQueue<>((a, b) -> Double.compare(a[0], b[0]));
        for (final Integer seed : from) {
            // Seeds that are not cells of the strip are ignored.
            if (areas.containsKey(seed)) {
                distance[seed] = 0;
                queue.add(new double[] {0, seed});
            }
        }
        while (!queue.isEmpty()) {
            final double[] head = queue.poll();
            final int at = (int) head[1];
            if (head[0] > distance[at]) {
                continue;
            }
            final ClothArea a = areas.get(at);
            for (int di = -1; di <= 1; di++) {
                for (int dj = -1; dj <= 1; dj++) {
                    final int n = index(a.i + di, a.j + dj);
                    if ((di == 0 && dj == 0) || n < 0 || !areas.containsKey(n)) {
                        continue;
                    }
                    // A straight step costs 1 and a diagonal step √2, both scaled by 1 + tolerance
                    // when they enter an edge cell. With tolerance 0.5, a diagonal step onto an
                    // edge costs about 2.12.
                    final double step = Math.hypot(di, dj) * (isEdge(n) ? 1 + tolerance : 1);
                    if (distance[at] + step < distance[n]) {
                        distance[n] = distance[at] + step;
                        previous[n] = at;
                        queue.add(new double[] {distance[n], n});
                    }
                }
            }
        }
    }

    /**
     * The route a path stands for: through the middle (and at the height) of the nodes as far from the seeds as each of
     * its nodes, averaged over containers nodes on either side, in world points of the frame; with refine, the points
     * are moved onto the straight runs between its corners (within half a cell). Written to the dump file when named.
     */
    public List<Polyline> expand(final List<?> path, final FrameSet frames, final int containers,
            final boolean mergeLines, final boolean refine, final String dumpName) {
        // Returns null, not an empty list, when the path is null or empty.
        if (path == null || path.isEmpty()) {
            return null;
        }
        search(seeds);
        final List<double[]> middles = new ArrayList<>();
        for (final Object item : path) {
            // Averages every cell whose distance is within 0.5 of this node's, a band across the
            // strip. The node itself is in the band, so count is at least one whenever its
            // distance is finite.
            final double level = distance[((GridNode) item).getIndex()];
            double u = 0;
            double v = 0;
            double w = 0;
            int count = 0;
            for (final Map.Entry<Integer, ClothArea> e : areas.entrySet()) {
                if (Math.abs(distance[e.getKey()] - level) < 0.5) {
                    u += e.getValue().i;
                    v += e.getValue().j;
                    w += e.getValue().elevation;
                    count++;
                }
            }
            // Cell indices times the cell size give strip coordinates. Heights are averaged as
            // they are.
            middles.add(new double[] {u / count * cellSize, v / count * cellSize, w / count});
        }
        List<double[]> smooth = new ArrayList<>();
        for (int k = 0; k < middles.size(); k++) {
            final double[] sum = new double[3];
            int count = 0;
            // The window is clipped at both ends. With containers = 2, point 0 averages points 0
            // to 2 and an inner point averages five.
            for (int m = Math.max(0, k - containers); m <= Math.min(middles.size() - 1, k + containers); m++) {
                for (int c = 0; c < 3; c++) {
                    sum[c] += middles.get(m)[c];
                }
                count++;
            }
            smooth.add(new double[] {sum[0] / count, sum[1] / count, sum[2] / count});
        }
        // The route starts at the first band's own middle, while the last point stays smoothed.
        smooth.set(0, middles.get(0));
        if (refine) {
            final List<double[]> corners = straighten(smooth, 0, smooth.size() - 1, cellSize / 2);
            final List<double[]> runs = new ArrayList<>();
            int c = 0;
            for (final double[] p : smooth) {
                // Compared by identity: the corners are the very arrays held in smooth, because
                // straighten returns the list's own elements. Copying them would break this. c
                // stops at the last segment.
                while (c < corners.size() - 2 && p == corners.get(c + 1)) {
                    c++;
                }
                runs.add(onSegment(p, corners.get(c), corners.get(Math.min(c + 1, corners.size() - 1))));
            }
            smooth = runs;
        }
        final Polyline line = new Polyline();
        final List<String> lines = new ArrayList<>();
        for (final double[] p : smooth) {
            // Maps strip coordinates (along, across, height) to world points through the frames.
            final Point3d world = frames.toWorld(p[0], p[1], p[2]);
            line.addPoint(new Point3f(world));
            lines.add(world.x + " " + world.y + " " + world.z);
        }
        if (dumpName != null) {
            try {
                // A relative name resolves against the working directory. A failed write is only
                // logged.
                Files.write(Path.of(dumpName), lines);
            } catch (IOException e) {
                Log.logger.warn("route not written: {}", e.getMessage());
            }
        }
        // The result always holds exactly one polyline.
        final List<Polyline> result = new ArrayList<>();
        result.add(line);
        return result;
    }

    /** The point moved onto the segment from a to b (across the strip only: its height kept). */
    private static double[] onSegment(final double[] p, final double[] a, final double[] b) {
        final double dx = b[0] - a[0];
        final double dy = b[1] - a[1];
        final double length2 = dx * dx + dy * dy;
        // t is clamped to [0, 1], so points beyond the segment go to its nearer end. A zero-length
        // segment gives a.
        final double t = length2 == 0 ? 0
                : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / length2));
        return new double[] {a[0] + t * dx, a[1] + t * dy, p[2]};
    }

    /** The corners of the straight runs of the points from first to last (Douglas-Peucker). */
    private static List<double[]> straighten(final List<double[]> points, final int first, final int last,
            final double tolerance) {
        int worst = -1;
        // Starting at the tolerance means only points strictly farther than it cause a split.
        double worstDistance = tolerance;
        final double[] a = points.get(first);
        final double[] b = points.get(last);
        final double length = Math.hypot(b[0] - a[0], b[1] - a[1]);
        for (int k = first + 1; k < last; k++) {
            final double[] p = points.get(k);
            // Perpendicular distance to the line through a and b. When a and b coincide, the
            // distance to a is used instead.
            final double d = length == 0 ? Math.hypot(p[0] - a[0], p[1] - a[1])
                    : Math.abs((b[0] - a[0]) * (a[1] - p[1]) - (a[0] - p[0]) * (b[1] - a[1])) / length;
            if (d > worstDistance) {
                worstDistance = d;
                worst = k;
            }
        }
        final List<double[]> kept = new ArrayList<>();
        if (worst < 0) {
            // With first == last, the list holds the same point twice.
            kept.add(a);
            kept.add(b);
            return kept;
        }
        kept.addAll(straighten(points, first, worst, tolerance));
        // Drops the split point the two halves share. For example, [a, w] and [w, b] give [a, w,
        // b].
        kept.remove(kept.size() - 1);
        kept.addAll(straighten(points, worst, last, tolerance));
        return kept;
    }
}
