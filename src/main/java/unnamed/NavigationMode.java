package unnamed;

/** How the view follows the mouse while it pans: smoothly or step by step. */
public enum NavigationMode {
    SMOOTH,
    MANUAL
}
