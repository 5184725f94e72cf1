package unnamed;

/** A sphere of a structure file: its coefficients A to D as the file gives them, and the type the file names. */
public class SphereShape extends ModelItem {

    public double coefficientA;
    public double coefficientB;
    public double coefficientC;
    public double coefficientD;
    public String shapeType;
}
