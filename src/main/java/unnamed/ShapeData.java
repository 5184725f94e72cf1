package unnamed;

import java.util.Iterator;
import java.util.stream.Stream;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PointArray;
import org.jogamp.vecmath.Point3d;

/** The drawing data of one point chunk: its points and colours as Java3D geometry, their bounds and the chunk's level. */
public class ShapeData {

    public final BoundingBox bounds = new BoundingBox();
    public final int level;
    /** The points, each with its colour; null for a chunk without points. */
    public final Geometry geometry;

    /**
     * @param items   the chunk's points
     * @param count   how many points the stream gives
     * @param mode    the drawing mode (only the default one exists)
     * @param indexed unused: the points are drawn in their order
     * @param shared  unused: each chunk holds its own arrays
     * @param level   the chunk's level in the cloud
     */
    public ShapeData(final Stream<DockItem> items, final int count, final Defaults mode, final boolean indexed,
            final boolean shared, final int level) {
        this.level = level;
        if (count <= 0) {
            geometry = null;
            return;
        }
        final PointArray points = new PointArray(count, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
        final Iterator<DockItem> iterator = items.iterator();
        for (int i = 0; i < count && iterator.hasNext(); i++) {
            final DockItem item = iterator.next();
            points.setCoordinate(i, item.getPosition());
            points.setColor(i, item.getColor());
            bounds.combine(new Point3d(item.getPosition()));
        }
        geometry = points;
    }

    /** The user data of the chunk's shape: it marks a point-cloud shape. */
    public String getKey() {
        return PointCloudNode.typeKey;
    }

    public boolean isValid() {
        return geometry != null;
    }
}
