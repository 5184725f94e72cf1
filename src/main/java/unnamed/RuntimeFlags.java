package unnamed;

/** Obfuscator flag of the link dialog's table: unset, so only the right button offers to remove a link. */
public final class RuntimeFlags {

    private RuntimeFlags() {
    }

    public static boolean isSet() {
        return false;
    }
}
