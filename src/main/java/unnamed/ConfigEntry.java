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

    /** The named value as text, or null. */
    public String getString(final String name) {
        final Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    /** Takes over the other entry's named values. */
    public void put(final ConfigEntry other) {
        values.putAll(other.values);
    }

    /** The named values. */
    public java.util.Map<String, Object> getValues() {
        return java.util.Collections.unmodifiableMap(values);
    }

    /** Ends the building of what the entry defines: drops the named values that are not plain text or numbers. */
    public void finish() {
        values.values().removeIf(v -> !(v instanceof String || v instanceof Number || v instanceof Boolean));
    }

    /** Reads the element's attributes as named values. */
    public void load(final org.w3c.dom.Element element) {
        final org.w3c.dom.NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            values.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
    }
}
