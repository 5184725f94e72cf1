package unnamed;

import org.jogamp.vecmath.Point3f;

/** A named material preset of a 3D item, with the centre it is placed about. */
public class Preset {

    private String name = "";
    private final Point3f center = new Point3f();

    public String getName() {
        return name;
    }

    public Point3f getCenter() {
        return center;
    }

    @Override
    public String toString() {
        return name;
    }
}
