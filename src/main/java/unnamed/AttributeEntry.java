package unnamed;

/** A setting definition: its name, value type, pattern, and how its value is read, written and may be changed. */
public interface AttributeEntry {

    String name();

    Context3 getType();

    Messages getPattern();

    /**
     * Access under a configuration; getAccess gives it for an accessible object instead.
     */
    AccessMode getAccessMode(Container3 config);

    boolean writeValue(Container3 config, Object in, boolean transition);

    AccessMode getAccess(Accessible accessible);

    Object readValue(Accessible accessible);
}
