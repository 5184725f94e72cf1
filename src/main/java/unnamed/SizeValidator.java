package unnamed;

/** Checks a shape's measured sides against the sides it should have. */
public final class SizeValidator {
    private SizeValidator() {
    }

    /**
     * Whether the measured width and height match the expected sides (in either order) within the tolerance (metres).
     * reference: the shape the sides come from, unused when null.
     */
    public static boolean isValid(double width, double height, double side1, double side2, double tolerance, Object reference) {
        return (Math.abs(width - side1) <= tolerance && Math.abs(height - side2) <= tolerance)
                || (Math.abs(width - side2) <= tolerance && Math.abs(height - side1) <= tolerance);
    }
}
