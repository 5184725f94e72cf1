package unnamed;

/**
 * Provides a base implementation to derive from when implementing the ContextListener interface.
 */
public abstract class EventListenerAdapter implements ContextListener {

    /**
     * Receives the context event. <b>Hint</b>: This implementation is left blank to be overwritten by the derived class.
     */
    @Override
    public void onContext(Context contextEvent) {
    }

}
