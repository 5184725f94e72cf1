package unnamed;

import org.jogamp.vecmath.Point3d;

/** The octree of a point-cloud build over a cube: its root node "r" and as many levels as the spacing asks. */
public class Octree {

    private final Source root;

    public Octree(BoundingBox bounds, BuildSettings settings) {
        Point3d lower = new Point3d();
        Point3d upper = new Point3d();
        bounds.getLower(lower);
        bounds.getUpper(upper);
        double size = upper.x - lower.x;
        int maxLevel = (int) Math.max(0, Math.round(Math.log(size / settings.nodeSize / settings.spacing) / Math.log(2)));
        double[] min = {lower.x, lower.y, lower.z};
        double[] offset = settings.offsetPoints ? min.clone() : new double[3];
        root = new Source("r", 1, min, size, 0, maxLevel, offset, settings);
    }

    public Node getRoot() {
        return root;
    }
}
