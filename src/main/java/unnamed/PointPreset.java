package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** A choice of {@link PresetPanel}: the precision a model's points are kept in (the node's own, double or float). */
public final class PointPreset {

    private final long value;
    private final String name;

    private PointPreset(long value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The node's own precision (a model node's sequence starts at 1). */
    public static PointPreset createDefault() {
        return new PointPreset(1, "Default");
    }

    public static PointPreset of(Point3d point) {
        return new PointPreset(2, "Double");
    }

    public static PointPreset of(Point3f point) {
        return new PointPreset(3, "Float");
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
