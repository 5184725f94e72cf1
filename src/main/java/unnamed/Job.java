package unnamed;

/** The obfuscated build's flow flag read by the path fields: 0 keeps their normal path. */
public final class Job {

    private Job() {
    }

    public static int getState() {
        return 0;
    }
}
