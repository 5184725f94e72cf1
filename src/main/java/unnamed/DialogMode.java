package unnamed;

/** How the placement dialog is used: placing a model freely, or the offsets of an import or of an export. */
public enum DialogMode {
    FREE,
    IMPORT,
    EXPORT;

    /** Obfuscator flag: tested against null only; not null gives the normal path. */
    private static String tag = "";

    public static String getTag() {
        return tag;
    }

    public static void setTag(final String value) {
        tag = value;
    }
}
