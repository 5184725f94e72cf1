package unnamed;

/** The handler a binding calls back. */
public interface Callback {
}
