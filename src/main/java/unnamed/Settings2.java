package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A bag of settings: values by key. */
public class Settings2 {

    private final Map<Object, Object> values = new LinkedHashMap<>();
    /** The model each registered value belongs to. */
    private final Map<Object, Object> models = new HashMap<>();

    public Settings2() {
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public <T> T get(Object key, Class<T> type) {
        return type.cast(values.get(key));
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(Object key, T defaultValue) {
        return (T) values.getOrDefault(key, defaultValue);
    }

    public boolean getBoolean(Object key, boolean defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public boolean containsKey(Object key) {
        return values.containsKey(key);
    }

    public Object put(Object key, Object value) {
        return values.put(key, value);
    }

    /** Puts all the other's values in (replacing those under the same keys). */
    public void merge(Settings2 other) {
        for (Map.Entry<Object, Object> entry : other.entries()) {
            values.put(entry.getKey(), entry.getValue());
        }
    }

    /** Sets the value under a name. */
    public void set(String key, Object value) {
        values.put(key, value);
    }

    /** The value under a name, null if none. */
    public Object getValue(String key) {
        return values.get(key);
    }

    /** The value under a name as text, null if none. */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public Set<Map.Entry<Object, Object>> entries() {
        return values.entrySet();
    }

    /** The entries, typed as the caller reads them (a pose: part name to its transforms). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <K, V> Set<Map.Entry<K, V>> entrySet() {
        return (Set) values.entrySet();
    }

    /** Stores a value under a key together with the model it belongs to. */
    public void register(Object key, Object value, Object model) {
        values.put(key, value);
        models.put(key, model);
    }

    /** The model registered with the value of a key. */
    public Object lookupModel(Object key) {
        return models.get(key);
    }

    /** The value of the key as a string, or the default when it has none. */
    public String getString(Object key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public double getDouble(String key, double defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Double.parseDouble(value.toString());
    }

    public float getFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Float.parseFloat(value.toString());
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Integer.parseInt(value.toString());
    }

    /** Stores a value as its string form. */
    public void putValue(String key, Object value) {
        values.put(key, String.valueOf(value));
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The number of values. */
    public int size() {
        return values.size();
    }

    /** The key stored i-th. */
    public Object getKey(int i) {
        return keys().get(i);
    }

    /** Removes every value. */
    public void clear() {
        values.clear();
    }

    /** The keys, in the order they were first stored. */
    public java.util.List<Object> keys() {
        return new java.util.ArrayList<>(values.keySet());
    }

    /** Stores each "key: value" line of a text block as strings. */
    public void parse(String text) {
        for (String entry : text.split("\n")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                values.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
            }
        }
    }
}
