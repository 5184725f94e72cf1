package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The program's events: a task's progress item waits on an event until the event is posted. */
public class EventQueue {

    /** The progress items waiting for their event. */
    private final Map<QueueEvent, ProgressItem> waiting = new ConcurrentHashMap<>();

    /** Lets the progress item wait for the event. */
    public void attach(final ProgressItem item, final QueueEvent event) {
        waiting.put(event, item);
    }

    /** Posts the event: the progress item that waited for it is done. */
    public void post(final QueueEvent event) {
        final ProgressItem item = waiting.remove(event);
        Log.logger.debug("Event {} posted{}", event.getName(), item == null ? "" : ", its task is done");
    }
}
