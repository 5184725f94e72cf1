package unnamed;

/** System facts. */
public class SystemInfo {

    /** Flag: null, the normal path (a failed step returns at once). */
    public static String getPath() {
        return null;
    }
}
