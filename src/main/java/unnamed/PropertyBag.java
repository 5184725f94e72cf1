package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named properties of a CAD element, in their order. */
public class PropertyBag {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }

    /** The text the key is mapped to, or the key itself when it has none ("" for null). */
    public String lookup(String key) {
        Object value = key == null ? null : values.get(key);
        return value != null ? value.toString() : key == null ? "" : key;
    }

    public Set<Map.Entry<String, Object>> entries() {
        return values.entrySet();
    }
}
