package unnamed;

/** The program's debug mode, in which resource look-ups report suspicious paths. */
public final class DebugMode {

    private DebugMode() {
    }

    /** Debug mode is off in this build. */
    public static boolean isEnabled() {
        return false;
    }
}
