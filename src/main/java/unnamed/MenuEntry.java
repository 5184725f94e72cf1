package unnamed;

/** An action of a context menu: its title, icon and what it runs. */
public class MenuEntry implements ActionNode {

    private final Messages title;
    private final boolean flag;
    private final String icon;
    private final Runnable action;

    public MenuEntry(final Messages title, final boolean flag, final String icon, final Runnable action) {
        this.title = title;
        this.flag = flag;
        this.icon = icon;
        this.action = action;
    }

    private javax.swing.Icon image;
    private Container3 owner;
    private boolean disabled;

    /** An action without a check mark. */
    public MenuEntry(final Messages title, final String icon, final Runnable action) {
        this(title, false, icon, action);
    }

    /** Greys the action out in the menu. */
    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Messages getTitle() {
        return title;
    }

    /** Whether the action is shown checked. */
    public boolean isChecked() {
        return flag;
    }

    public String getIcon() {
        return icon;
    }

    public Runnable getAction() {
        return action;
    }

    /** An action with an icon image instead of an icon name. */
    public MenuEntry(final Messages title, final boolean flag, final javax.swing.Icon image, final Runnable action) {
        this(title, flag, (String) null, action);
        this.image = image;
    }

    /** The object the action is for. */
    @Override
    public Container3 getOwner() {
        return owner;
    }

    public void setOwner(final Container3 owner) {
        this.owner = owner;
    }
}
