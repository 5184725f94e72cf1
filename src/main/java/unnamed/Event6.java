package unnamed;

/** A download event: its context values, by key. */
public class Event6 {

    private final Settings2 context;

    public Event6(final Settings2 context) {
        this.context = context;
    }

    public Settings2 getContext() {
        return context;
    }
}
