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

    public Set<Map.Entry<Object, Object>> entries() {
        return values.entrySet();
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
}
