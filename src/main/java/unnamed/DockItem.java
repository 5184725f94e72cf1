package unnamed;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;

/** One point of a point cloud: where it lies and its colour. */
public class DockItem {

    private final Point3f position;
    private final Color3f color;

    public DockItem(final Point3f position, final Color3f color) {
        this.position = position;
        this.color = color;
    }

    public Point3f getPosition() {
        return position;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getZ() {
        return position.z;
    }

    public Color3f getColor() {
        return color;
    }

    /** The id of the item the point was taken from; null: not known. */
    public String getId() {
        return null;
    }
}
