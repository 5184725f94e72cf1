package unnamed;

/** A window that follows the views of the application context: registered with {@link Scene#addViewListener}. */
public interface ViewListener {
}
