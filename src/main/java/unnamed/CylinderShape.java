package unnamed;

/** A cylinder of a structure file: its coefficients A to D as the file gives them. */
public class CylinderShape extends ModelItem {

    public double coefficientA;
    public double coefficientB;
    public double coefficientC;
    public double coefficientD;
}
