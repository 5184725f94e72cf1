package unnamed;

/** Diagnostic marks of the obfuscated build; they do nothing. */
public class Diagnostics {
    public static void mark(String where) {
    }
}
