package math3d;

/** Bounds of a shape. */
public class ShapeBounds {
}
