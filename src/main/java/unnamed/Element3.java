package unnamed;

/** An element that rule scripts are applied to: its properties by key. */
public interface Element3 {

    /** The value of the property (a {@link Kind}, or a path kind of {@link Action2}), or null. */
    Object get(Object key);

    /** The value of the property as text, or null. */
    String getText(Kind key);

    /** The key of no property: no element has a value for it. */
    Object NO_KEY = Property.of("");

    /** The element's name (its {@link Property#NAME}), or null. */
    default String getName() {
        Object name = get(Property.NAME);
        return name == null ? null : name.toString();
    }
}
