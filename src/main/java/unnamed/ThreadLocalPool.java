package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** One item per thread, made by the supplier when a thread first asks; keeps every item made so it can be closed. */
public class ThreadLocalPool<T> {

    private final List<T> items = Collections.synchronizedList(new ArrayList<>());
    private final ThreadLocal<T> local;

    public ThreadLocalPool(final Supplier<T> supplier) {
        this.local = ThreadLocal.withInitial(() -> {
            final T item = supplier.get();
            if (item != null) {
                items.add(item);
            }
            return item;
        });
    }

    /** The item of the calling thread. */
    public T get() {
        return local.get();
    }

    /** Every item made so far. */
    public List<T> getItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }
}
