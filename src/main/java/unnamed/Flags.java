package unnamed;

/** Holder of one of the obfuscated build's flow flags. */
public final class Flags {

    private Flags() {
    }

    /** The flow flag: null keeps the processing options dialog on its normal path. */
    public static int[] current() {
        return null;
    }

    /** The flow flag: non-zero keeps a file filter's description drawn from its extension (its normal path). */
    public static int getMode() {
        return 1;
    }

    /** The flow flag: false keeps a 3D arc's text loading on its normal path. */
    public static boolean isLoading() {
        return false;
    }

    /** The flow flag: false keeps a 3D arc's drawing on its normal path. */
    public static boolean isRenderPass() {
        return false;
    }
}
