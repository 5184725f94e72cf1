package unnamed;

/** An object whose properties an editor panel shows. */
public interface Container3 {

    /** A property of objects of type T: its value type, label, getter, setter and whether it may be changed. */
    static <T, V> Kind create(final Context3 type, final String label, final java.util.function.Function<T, V> getter,
            final java.util.function.BiConsumer<T, V> setter, final java.util.function.Function<T, AccessMode> access) {
        return new Kind(type, label, getter, setter, access);
    }
}
