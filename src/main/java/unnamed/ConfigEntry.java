package unnamed;

/** A configuration entry: a key and its value. */
public class ConfigEntry {

    private String key;
    private String value;

    public ConfigEntry() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Named values attached to the entry. */
    private final java.util.Map<String, Object> values = new java.util.HashMap<>();

    public Object get(final String name) {
        return values.get(name);
    }

    public void put(final String name, final Object value) {
        values.put(name, value);
    }
}
