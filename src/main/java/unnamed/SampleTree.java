package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3f;

/** Sample points in cubic cells: the cells are the nodes that a trace grows through, cell by neighbouring cell. */
public class SampleTree implements ChildProvider {

    private final float cellSize;
    private final Map<String, Cell> cells = new HashMap<>();

    /** The samples in cells of the size (the most points per cell is not bounded). */
    public SampleTree(final int maxPerCell, final float cellSize, final List<DockItem> samples, final ExportContext info) {
        this.cellSize = cellSize;
        for (final DockItem sample : samples) {
            final Point3f p = sample.getPosition();
            final int[] index = index(p.x, p.y, p.z);
            cells.computeIfAbsent(id(index[0], index[1], index[2]), id -> new Cell(id, index)).items.add(sample);
        }
    }

    private int[] index(final double x, final double y, final double z) {
        return new int[] {(int) Math.floor(x / cellSize), (int) Math.floor(y / cellSize), (int) Math.floor(z / cellSize)};
    }

    private static String id(final int i, final int j, final int k) {
        return i + "," + j + "," + k;
    }

    /** The cell of the sample nearest the point within the radius; null when none lies that close. */
    public WeightedNode findNode(final double x, final double y, final double z, final double radius) {
        final int[] from = index(x - radius, y - radius, z - radius);
        final int[] to = index(x + radius, y + radius, z + radius);
        Cell nearest = null;
        double best = radius * radius;
        for (int i = from[0]; i <= to[0]; i++) {
            for (int j = from[1]; j <= to[1]; j++) {
                for (int k = from[2]; k <= to[2]; k++) {
                    final Cell cell = cells.get(id(i, j, k));
                    if (cell == null) {
                        continue;
                    }
                    for (final DockItem item : cell.items) {
                        final Point3f p = item.getPosition();
                        final double d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z);
                        if (d <= best) {
                            best = d;
                            nearest = cell;
                        }
                    }
                }
            }
        }
        return nearest;
    }

    /** The cells next to the node's cell (the 26 around it) that hold samples and were not seen yet. */
    @Override
    public List<WeightedNode> fetchNewChildren(final WeightedNode node, final Map<String, WeightedNode> seen) {
        final List<WeightedNode> children = new ArrayList<>();
        final int[] at = ((Cell) node).index;
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                for (int k = -1; k <= 1; k++) {
                    final Cell cell = cells.get(id(at[0] + i, at[1] + j, at[2] + k));
                    if (cell != null && !seen.containsKey(cell.id)) {
                        seen.put(cell.id, cell);
                        children.add(cell);
                    }
                }
            }
        }
        return children;
    }

    /** A cell: its id (its indices), the indices and its samples. */
    private static final class Cell implements WeightedNode {
        private final String id;
        private final int[] index;
        private final List<DockItem> items = new ArrayList<>();

        Cell(final String id, final int[] index) {
            this.id = id;
            this.index = index;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int getWeight() {
            return items.size();
        }

        @Override
        public List<DockItem> getDockItems() {
            return items;
        }
    }
}
