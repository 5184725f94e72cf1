package unnamed;

/** Export information; its flags are the obfuscated build's flow flag: none, so that callers keep their normal path. */
public class IExportInfo {

    public static String[] getFlags() {
        return null;
    }
}
