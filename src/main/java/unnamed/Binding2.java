package unnamed;

/** A property of an item whose value has a type. */
public interface Binding2 {

    /** The type of the property's value. */
    Context3 getContext();
}
