/*
 * Treats several shapes as their intersection: a point is inside only when every part contains it,
 * and the classify and distance results are combined from the parts in array order. Settings,
 * visibility and bounds queries are not supported and throw UnsupportedOperationException.
 */
package unnamed;

import org.jogamp.vecmath.Matrix4d;
import math3d.ShapeBounds;
import math3d.ShapeSettings;
import org.jogamp.vecmath.Point3d;

public class CompositeShape implements Shape {
    /**
     * The array passed to the constructor is stored as is, so getParts returns that same array and
     * edits to it change the composite.
     */
    private Shape[] parts;

    public Shape[] getParts() {
        return parts;
    }

    public CompositeShape(Shape... shapes) {
        this.parts = shapes;
    }

    @Override
    public boolean contains(double a, double b, double c) {
        boolean compiled = Classification.isEnabled();
        for (Shape s : this.parts) {
            // Stops at the first part that rejects the point; with no parts the loop is skipped
            // and the point counts as inside.
            if (!s.contains(a, b, c)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Classification classify(Bounds bounds) {
        boolean compiled = Classification.isEnabled();
        Classification result = Classification.INCLUDED;

        for (Shape s : parts) {
            Classification c = s.classify(bounds);
            // One excluded part excludes the whole intersection, so the method returns at once
            // without asking later parts.
            if (c == Classification.EXCLUDED)
                return Classification.EXCLUDED;
            // A partial result lowers INCLUDED to PARTIALLY but scanning goes on, since a later
            // part may still exclude; INCLUDED, PARTIALLY, INCLUDED gives PARTIALLY, and no parts
            // leave INCLUDED.
            if (c == Classification.PARTIALLY)
                result = c;
        }

        return result;
    }

    @Override
    public double distance(double a, double b, double c) {
        boolean compiled = Classification.isCompiled();
        double farthest = Double.NEGATIVE_INFINITY;
        if (!compiled) {
            Diagnostics.mark("");
        }
        // inside the intersection only where inside every part: the farthest-out part decides
        for (Shape s : parts) {
            double d = s.distance(a, b, c);

            // Keeps the largest value: part distances -2 and 3 give 3, and no parts leave negative
            // infinity.
            if (d > farthest) {
                farthest = d;
            }
        }

        return farthest;
    }

    @Override
    public double minDistance(double a, double b, double c) {
        boolean compiled = Classification.isEnabled();
        double nearest = Double.POSITIVE_INFINITY;
        for (Shape s : parts) {
            double d = s.minDistance(a, b, c);

            // Keeps the smallest value: 4 and 1.5 give 1.5, and no parts leave positive infinity.
            if (d < nearest) {
                nearest = d;
            }
        }

        return nearest;
    }

    @Override
    public ShapeSettings getSettings() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSettings(ShapeSettings settings) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ShapeSettings createSettings(Matrix4d offset, Settings2 settings, boolean scale,
            boolean flipX, boolean flipY, boolean flipZ) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isVisible(float x, float y, float z, boolean b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ShapeBounds getBounds() {
        throw new UnsupportedOperationException();
    }

    public static Point3d DEFAULT_TRANSFORM = new Point3d(-518.7475, -0.5936, 82.9675);
}
