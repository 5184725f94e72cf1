package app.cache;

/** Who uses cached values: a cached value stays while its users use it. */
public interface Resource<T> {

    /** The user outside any narrower one: the application itself. */
    Resource<Object> APPLICATION = new Resource<>() {
    };

    /** The user of the code running now. */
    static Resource<Object> current() {
        return APPLICATION;
    }

    /** The value the resource holds; none for a plain user. */
    default T get() {
        return null;
    }

    /** A resource holding the value (a token when the value is a new object). */
    static <T> Resource<T> of(final T value) {
        return new Resource<>() {
            @Override
            public T get() {
                return value;
            }
        };
    }
}
