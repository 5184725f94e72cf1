package unnamed;

/** An object holding settings by key: a group of a model, whose settings may be read-only. */
public interface Config extends Container3 {

    /**
     * Tells whether the group's settings are read-only.
     */
    boolean isReadOnly();

    Object get(String key);

    void set(String key, Object value, boolean transition);

    /** The name the group is shown by. */
    String getLabel();

    /** Imports the group's attribute {@code source} as {@code target} (with merge, over a value it already has). */
    void addImport(String source, String target, boolean merge);
}
