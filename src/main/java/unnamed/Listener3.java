package unnamed;

/** Listens to a download's start, stop and completion. */
public interface Listener3 {

    void onDownloadStarted(Event6 event);

    void onDownloadStopped(Event6 event);

    void onDownloadCompleted(Event6 event);
}
