package unnamed;

/** A search field's event: its parameters, by key (the query under {@link #QUERY}). */
public class Event {

    /** The key of the query ({@link ConditionNode}; null: no condition). */
    public static final String QUERY = "query";

    private final Settings2 params;

    /** @param params the parameters; null for none */
    public Event(final Settings2 params) {
        this.params = params;
    }

    public Settings2 getParams() {
        return params;
    }

    /** The query the event carries; null when it has none. */
    public ConditionNode getQuery() {
        return params == null ? null : (ConditionNode) params.get(QUERY);
    }
}
