package unnamed;

import java.util.List;

import org.jogamp.java3d.Bounds;
import org.jogamp.vecmath.Point3d;

/** An axis-aligned box around points (Java3D's), empty until something is added. */
public class BoundingBox extends org.jogamp.java3d.BoundingBox {

    public BoundingBox() {
        super((Bounds) null);
    }

    /** Grows the box to hold another box. */
    public void expand(final BoundingBox other) {
        combine(other);
    }

    /** Grows the box to hold the points. */
    public void expandAll(final List<DockItem> items) {
        for (final DockItem item : items) {
            combine(new Point3d(item.getPosition()));
        }
    }
}
