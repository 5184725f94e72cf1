package app.cache;

import java.io.IOException;

/** A value kept in a cache region, with the time it was last used. */
public class Lookup2<T> {

    private static final String[] FLAGS = new String[0];

    private final T value;
    private volatile long lastUsed = System.currentTimeMillis();

    protected Lookup2() {
        this(null);
    }

    protected Lookup2(final T value) {
        this.value = value;
    }

    /** Flow flag of the cache loops: never null, which keeps them on their normal path. */
    public static String[] flags() {
        return FLAGS;
    }

    /** The value (marks it used). */
    public T fetch() throws IOException {
        touch();
        return value;
    }

    protected void touch() {
        lastUsed = System.currentTimeMillis();
    }

    public long getLastUsed() {
        return lastUsed;
    }
}
