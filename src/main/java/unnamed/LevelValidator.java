package unnamed;

/** Checks of the edition's levels; {@link #isEnabled()} is a flow flag of the obfuscated build. */
public class LevelValidator {

    /** The flow flag: false keeps the callers on their normal path (a panel that lacks memory says so). */
    public static boolean isEnabled() {
        return false;
    }
}
