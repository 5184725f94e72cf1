package unnamed;

import org.jogamp.vecmath.Point3d;

/** The program's configuration values and math types. */
public class Config3 {

    /** A point in space. */
    public static class Point32 extends Point3d {
        private static final long serialVersionUID = 1L;

        public Point32(final double x, final double y, final double z) {
            super(x, y, z);
        }
    }
}
