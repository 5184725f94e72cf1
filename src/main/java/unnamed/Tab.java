package unnamed;

import javax.swing.ImageIcon;

/** The tabs of the preferences window, in their order: title and icon. */
enum Tab {
    GENERAL("preferences.tab.general", "folder"),
    SHARING("preferences.tab.sharing", "link"),
    BINDINGS("preferences.tab.bindings", "filter"),
    INTERFACE("preferences.tab.interface", "file"),
    SYSTEM("preferences.tab.system", "lock");

    private final String key;
    private final String iconName;

    Tab(final String key, final String iconName) {
        this.key = key;
        this.iconName = iconName;
    }

    public String getTitle() {
        return Messages.get(key);
    }

    public String getIconName() {
        return iconName;
    }

    public ImageIcon getIcon() {
        return IconLoader.loadIconFromParts("icons/", iconName, 24);
    }

    /** The tab at the index; null when there is none. */
    public static Tab byIndex(final int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
