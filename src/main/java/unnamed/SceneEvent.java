package unnamed;

/** An event of the scene, passed to its {@link SceneEventHandler}s. */
public class SceneEvent {

    /** The event's named values (the session, the item...). */
    private final java.util.Map<String, Object> values = new java.util.HashMap<>();

    public Object get(final String name) {
        return values.get(name);
    }

    public void put(final String name, final Object value) {
        values.put(name, value);
    }
}
