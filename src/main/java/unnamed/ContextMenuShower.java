package unnamed;

/**
 * Shows context menus. Its static member is the obfuscated build's flow flag, returning the value that keeps callers on
 * their normal path.
 */
public class ContextMenuShower {

    /** The flags: none. */
    public static Flag[] getFlags() {
        return null;
    }
}
