package unnamed;

/** An element that rule scripts are applied to: its properties by key. */
public interface Element3 {

    /** The value of the property (a {@link Kind}, or a path kind of {@link Action2}), or null. */
    Object get(Object key);

    /** The value of the property as text, or null. */
    String getText(Kind key);
}
