/*
 * Holds a single point position, with coordinates narrowed from double to float and null passed as
 * DockItem's second argument.
 */
package unnamed;

import org.jogamp.vecmath.Point3f;

/** A scan point without colour. */
public class SamplePoint extends DockItem {

    public SamplePoint(final double x, final double y, final double z) {
        // Each coordinate is cast to float, so digits beyond float precision are dropped.
        super(new Point3f((float) x, (float) y, (float) z), null);
    }
}
