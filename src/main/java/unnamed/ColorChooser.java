package unnamed;

/** The colour chooser. Its static {@link #getTags()} is one of the obfuscated build's flow flags. */
public class ColorChooser {

    /** The flow flag: null keeps the callers' loops on their normal path. */
    public static String[] getTags() {
        return null;
    }
}
