package unnamed;

/** Checks of the edition's levels; {@link #isEnabled()} is a flow flag of the obfuscated build. */
public class LevelValidator {

    /** Whether the edition is a licensed one. */
    public static boolean validate(final CardFormat edition) {
        return CardFormat.isValid(edition);
    }

    /** The flow flag: false keeps the callers on their normal path (a panel that lacks memory says so). */
    public static boolean isEnabled() {
        return false;
    }
}
