package app.cache;

/** When a layer's image is read: at once (PRELOAD). */
public enum LoadMode {
    PRELOAD
}
