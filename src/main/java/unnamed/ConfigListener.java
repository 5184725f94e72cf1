/*
 * Declares six configuration callbacks, each taking a ConfigEvent with the configuration
 * concerned; extending EventListener marks it as a standard listener type.
 */
package unnamed;

import java.util.EventListener;

/**
 * A listener for configuration events.
 */
public interface ConfigListener extends EventListener {

    public void onLoad(ConfigEvent evt);

    /**
     * ListenerAdapter gives no body for this method, so its subclasses must implement it.
     */
    public void onSave(ConfigEvent evt);

    public void onChange(ConfigEvent evt);

    public void onReset(ConfigEvent evt);

    public void onUpdate(ConfigEvent evt);

    public void onClose(ConfigEvent evt);
}
