package unnamed;

/** Handles the query properties that are settings of the program rather than of one layer. */
public final class PropertyHandler {

    private PropertyHandler() {
    }

    /** Whether the property was handled here: none is, so each goes into the layer's configuration. */
    public static boolean handle(final String key, final String value) {
        return false;
    }
}
