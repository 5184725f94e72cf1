package unnamed;

/** A box of a structure file: its coefficients A to D as the file gives them. */
public class BoxShape extends ModelItem {

    public double coefficientA;
    public double coefficientB;
    public double coefficientC;
    public double coefficientD;
}
