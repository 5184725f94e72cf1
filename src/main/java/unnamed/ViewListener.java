package unnamed;

/** A window that follows the views of the application context: registered with {@link Scene#addViewListener}. */
public interface ViewListener {

    /** A view changed; a window that does not follow view changes ignores it. */
    default void viewChanged(ViewEvent event) {
    }

    /** An item of the view changed; a window that does not show items ignores it. */
    default void onChange(ItemChangeEvent event) {
    }
}
