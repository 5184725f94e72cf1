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
}
