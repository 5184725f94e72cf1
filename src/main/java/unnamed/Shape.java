package unnamed;

import org.jogamp.vecmath.Matrix4d;
import math3d.ShapeBounds;
import math3d.ShapeSettings;

/** A solid in 3D space: point containment, classification of a box and signed distance. */
public interface Shape {
    boolean contains(double x, double y, double z);

    /**
     * Tells where the box lies relative to the solid.
     */
    Classification classify(Bounds bounds);

    double distance(double x, double y, double z);

    double minDistance(double x, double y, double z);

    ShapeSettings getSettings();

    void setSettings(ShapeSettings settings);

    /**
     * Builds settings from an offset transform, with optional scaling and a mirror flag per axis.
     */
    ShapeSettings createSettings(Matrix4d offset, Settings2 settings, boolean scale, boolean flipX, boolean flipY, boolean flipZ);

    boolean isVisible(float x, float y, float z, boolean b);

    ShapeBounds getBounds();
}
