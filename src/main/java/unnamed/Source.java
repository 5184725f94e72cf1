package unnamed;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * An octree node that takes points: a cube split into nodeSize cells a side, each cell holding one point; a point
 * whose cell is taken goes on to the child of its octant, and is dropped at the deepest level (cells of the spacing).
 */
public class Source extends Node {

    private final BuildSettings settings;
    private final double[] min;
    private final double size;
    private final int level;
    private final int maxLevel;
    private final double[] offset;
    private final long id;
    private final Set<Long> cells = new HashSet<>();

    /** @param offset what the stored coordinates of a point lack (the octree's lower corner when points are offset) */
    public Source(String name, long id, double[] min, double size, int level, int maxLevel, double[] offset,
            BuildSettings settings) {
        super(name);
        this.id = id;
        this.min = min;
        this.size = size;
        this.level = level;
        this.maxLevel = maxLevel;
        this.offset = offset;
        this.settings = settings;
    }

    /** The node's number: 1, then one octal digit per level (r = 1, r0 = 8, r07 = 71). */
    public long getId() {
        return id;
    }

    /** The file the node's points are swapped to, in the output's nodes folder. */
    public File getFile() {
        return settings.outputPath.resolve("nodes").resolve(name + ".bin").toFile();
    }

    public double[] getOffset() {
        return offset;
    }

    /** Whether the node's cube holds the point (given as stored). */
    public boolean contains(float storedX, float storedY, float storedZ) {
        double[] p = {storedX + offset[0], storedY + offset[1], storedZ + offset[2]};
        for (int i = 0; i < 3; i++) {
            if (!(p[i] >= min[i] && p[i] <= min[i] + size)) {
                return false;
            }
        }
        return true;
    }

    /** The node that keeps a point of the cube (given as stored), or null for a duplicate at the finest spacing. */
    public Source insert(float storedX, float storedY, float storedZ) {
        double[] p = {storedX + offset[0], storedY + offset[1], storedZ + offset[2]};
        Source node = this;
        while (true) {
            int n = settings.nodeSize;
            long key = 0;
            int octant = 0;
            for (int i = 0; i < 3; i++) {
                int cell = (int) Math.min(n - 1, Math.floor((p[i] - node.min[i]) / node.size * n));
                key = key * n + Math.max(0, cell);
                octant = octant * 2 + (p[i] >= node.min[i] + node.size / 2 ? 1 : 0);
            }
            if (node.cells.add(key)) {
                node.pointCount++;
                return node;
            }
            if (node.level >= node.maxLevel) {
                return null;
            }
            Source child = (Source) node.children[octant];
            if (child == null) {
                double half = node.size / 2;
                double[] childMin = {node.min[0] + (octant >> 2 & 1) * half, node.min[1] + (octant >> 1 & 1) * half,
                        node.min[2] + (octant & 1) * half};
                child = new Source(node.name + octant, node.id * 8 + octant, childMin, half, node.level + 1, node.maxLevel,
                        offset, settings);
                node.children[octant] = child;
            }
            node = child;
        }
    }
}
