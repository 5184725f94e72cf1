package unnamed;

/** Checks around the CAD SDK's native libraries. */
public class NativeCheck {

    /** Flag: true picks the full set of CAD Exchanger module libraries, the normal path. */
    public static boolean isActive() {
        return true;
    }

    /**
     * Flag: false, so that a project's secured content is decoded only with the prefix of its licence; true would let
     * a project without a licence decode it with the default prefix.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Flag: false, so the tag analysis window offers no import of a file of views; only the folder analysis (the
     * import's views go to a list that nothing shows).
     */
    public static boolean isAvailable() {
        return false;
    }

    /** Flag: false, so rule scripts are parsed with the normal verbosity (1, not 2). */
    public static boolean isDebugMode() {
        return false;
    }

    /** Whether the start left the program running: its context was made. */
    public static boolean check() {
        return Scene.getInstance() != null;
    }
}
