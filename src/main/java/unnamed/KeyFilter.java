package unnamed;

import java.awt.event.KeyEvent;

/**
 * A window that claims key events while it is registered with the application context ({@link Scene#register}):
 * the context asks a filter about the key events of its own window, the one that holds the focus.
 */
public interface KeyFilter {

    /** Whether this filter claims the key event. */
    boolean handleKeyEvent(KeyEvent event);

    /** Whether the window is idle: not busy with a task that claims keys. */
    default boolean isIdle() {
        return true;
    }
}
