package unnamed;

/** What the activate button of the licence window does, kept as its action command. */
public enum ButtonAction {
    ACTIVATE_LICENSE,
    DEACTIVATE_LICENSE,
    NONE;

    /** The action of an action command; NONE for any other command. */
    public static ButtonAction fromName(final String name) {
        for (final ButtonAction action : values()) {
            if (action.name().equals(name)) {
                return action;
            }
        }
        return NONE;
    }
}
