package unnamed;

/** Where a box lies relative to a shape: wholly inside, wholly outside or across its surface. */
public enum Classification {
    INCLUDED, EXCLUDED, PARTIALLY;

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isCompiled() {
        return true;
    }
}
