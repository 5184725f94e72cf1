package unnamed;

/** The query keys a layer reads itself (see LayerConfig), which are not copied into the layer's configuration. */
public final class ReservedKeys {

    public static final String[] KEYS = {"url", "imageFileName", "x", "y", "z", "zoom", "title"};

    private ReservedKeys() {
    }
}
