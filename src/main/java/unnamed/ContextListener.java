package unnamed;

import java.util.EventListener;

/**
 * Listener that receives a Context.
 */
public interface ContextListener extends EventListener {

    void onContext(Context event);
}
