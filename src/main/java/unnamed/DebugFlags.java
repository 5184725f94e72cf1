package unnamed;

/** Whether the program runs as a developer's build (plugins from source folders): it does not. */
public final class DebugFlags {

    private DebugFlags() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
