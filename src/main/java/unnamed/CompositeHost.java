package unnamed;

/** A part made of other parts: the part lists count it whatever its own quantity. */
public abstract class CompositeHost extends Host {
}
