package unnamed;

/** Listens to a download's further events. */
public interface Listener4 {

    void onEventD(Event6 event);

    void onEventE(Event6 event);

    void onEventF(Event6 event);

    void onEventG(Event6 event);
}
