package unnamed;

/** A colour seen in a direction (or at a point) of a panorama. */
public class ColorSample {

    private final double x;
    private final double y;
    private final double z;
    private final int color;

    public ColorSample(final double x, final double y, final double z, final int color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** The colour as an RGB int. */
    public int getColor() {
        return color;
    }
}
