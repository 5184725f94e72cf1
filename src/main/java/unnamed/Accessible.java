package unnamed;

/** An object whose settings may be read and whose access may be asked. */
public interface Accessible {
}
