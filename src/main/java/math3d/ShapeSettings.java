package math3d;

/** Placement settings of a shape. */
public class ShapeSettings {
}
