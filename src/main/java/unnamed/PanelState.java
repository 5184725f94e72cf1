package unnamed;

/** Where a notification card is shown: on hover, or in the list of notifications. */
public enum PanelState {
    HOVER,
    LIST
}
