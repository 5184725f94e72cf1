package unnamed;

/** A surface that a point's distance is measured to. */
public interface Surface {
    boolean isValid();

    double distance(double x, double y, double z);
}
