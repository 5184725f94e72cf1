package unnamed;

/** An object holding settings by key: a group of a model, whose settings may be read-only. */
public interface Config extends Container3 {

    boolean isReadOnly();

    Object get(String key);

    void set(String key, Object value, boolean transition);
}
