package unnamed;

/** A property of an item whose value has a type. */
public interface Binding2 {

    /** The type of the property's value. */
    Context3 getContext();

    /** This property as one of the given kind of property (an enum of fields), or null if it is not one. */
    default <T> T as(final Class<T> kind) {
        return kind.isInstance(this) ? kind.cast(this) : null;
    }
}
