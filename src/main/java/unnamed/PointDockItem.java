package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** A sample point made from a picked point, without colour. */
public class PointDockItem extends DockItem {

    public PointDockItem(final Point3d point) {
        super(new Point3f(point), null);
    }
}
