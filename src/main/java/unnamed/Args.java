package unnamed;

/** The obfuscated build's flow flag of the command-line tools: an error list, never null on the normal path. */
public final class Args {

    private static Errors[] errors = new Errors[0];

    private Args() {
    }

    public static Errors[] get() {
        return errors;
    }

    public static void set(final Errors[] value) {
        errors = value;
    }
}
