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
}
