package unnamed;

/** A region of the scans that a pipe trace leaves out: the points inside its shape. */
public class Obstacle extends ExcludedLeg {

    public Obstacle(final Item2 shape) {
        super(shape, LegMode.EXCLUDE);
    }
}
