package unnamed;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;

/** A sample point taken from a point set inside a region (Setup.computeLegs). */
public class LegItem extends DockItem {

    public LegItem(final Point3f position, final Color3f color) {
        super(position, color);
    }
}
