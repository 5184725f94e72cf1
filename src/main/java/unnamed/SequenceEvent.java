package unnamed;

/** An event of a keyframe sequence, passed to its {@link SequenceListener}s: its named values (the position...). */
public class SequenceEvent {

    private final java.util.Map<String, Object> values = new java.util.HashMap<>();

    public Object getProperty(final String name) {
        return values.get(name);
    }

    public void put(final String name, final Object value) {
        values.put(name, value);
    }
}
