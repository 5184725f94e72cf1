package unnamed;

import java.awt.event.KeyEvent;

/**
 * A window that claims key events while it is registered with the application context ({@link Scene#register}):
 * the context asks each registered filter about every key event and keeps a claimed event from the other windows.
 */
public interface KeyFilter {

    /** Whether this filter claims the key event. */
    boolean handleKeyEvent(KeyEvent event);

    /** Whether the window is idle: not busy with a task that claims keys. */
    default boolean isIdle() {
        return true;
    }
}
