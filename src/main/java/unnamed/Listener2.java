package unnamed;

import java.util.EventListener;

/** Listens to a search field: a new query, or the query cleared. */
public interface Listener2 extends EventListener {

    /** The query changed: the event holds it (see {@link Event#getQuery()}). */
    void onEvent(Event event);

    /** The query was cleared. */
    void onClear(Event event);
}
