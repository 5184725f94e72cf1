package unnamed;

/** The main part of a session's window ({@link AppContext5#getMain()}): it holds the node viewer. */
public interface switchMap {

    /** The active node viewer, null while none is open. */
    NodeViewer getViewer();
}
