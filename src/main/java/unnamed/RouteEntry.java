package unnamed;

/** An object that a step-by-step picking tool accepts as one of its picks. */
public interface RouteEntry {
}
