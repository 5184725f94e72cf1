package unnamed;

/** Obfuscator flag read by the context menus. */
public final class FlowControl {

    private FlowControl() {
    }

    /** Non-zero keeps the plain path. */
    public static int state() {
        return 1;
    }
}
