package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** A property of an object that an editor shows: its value type, its label, how it is read and written. */
public class Kind {

    private final Context3 type;
    private final String label;
    private final Function<Object, Object> getter;
    private final BiConsumer<Object, Object> setter;
    private final Function<Object, AccessMode> access;

    @SuppressWarnings("unchecked")
    <T, V> Kind(final Context3 type, final String label, final Function<T, V> getter, final BiConsumer<T, V> setter,
            final Function<T, AccessMode> access) {
        this.type = type;
        this.label = label;
        this.getter = (Function<Object, Object>) getter;
        this.setter = (BiConsumer<Object, Object>) setter;
        this.access = (Function<Object, AccessMode>) access;
    }

    @Override
    public String toString() {
        return label;
    }

    /** The name of the property. */
    public String name() {
        return label;
    }

    /** The name of the property as a text to show, as it is. */
    public Messages label() {
        return new Messages(null, label);
    }
}
