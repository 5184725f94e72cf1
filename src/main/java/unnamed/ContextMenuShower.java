package unnamed;

/**
 * Shows context menus. Its static member is the obfuscated build's flow flag, returning the value that keeps callers on
 * their normal path.
 */
public class ContextMenuShower {

    private java.util.List<ActionNode> entries = new java.util.ArrayList<>();

    /** A menu of the entries for the owner, opened at the point. */
    public ContextMenuShower(final javax.swing.JComponent owner, final java.util.List<? extends ActionNode> entries,
            final java.awt.Point location) {
        this.entries = new java.util.ArrayList<>(entries);
        this.invoker = owner;
        this.location = location;
    }

    /** Shows the menu of the entries at the point of the invoker; returns it. */
    public javax.swing.JPopupMenu show(final java.awt.Component invoker, final int x, final int y) {
        final ContextMenu menu = new ContextMenu(invoker, (MenuProvider) owner -> entries, x, y);
        menu.showMenu();
        return menu;
    }

    private javax.swing.JComponent invoker;
    private java.awt.Point location;

    /** The component the menu opens over. */
    public void attachTo(final javax.swing.JComponent invoker) {
        this.invoker = invoker;
    }

    /** Shows the menu over the component it is attached to, at the point it was made for. */
    public javax.swing.JPopupMenu display() {
        return show(invoker, location.x, location.y);
    }

    /** The flags: none. */
    public static Flag[] getFlags() {
        return null;
    }
}
