package unnamed;

/**
 * An event carrying a configuration.
 */
public class ConfigEvent {

    /**
     * The configuration carried by this event.
     */
    private Settings2 config = null;

    public ConfigEvent(Settings2 config) {
        this.config = config;
    }

    /**
     * Gets the configuration carried by this event.
     */
    public Settings2 getConfig() {
        return config;
    }
}
