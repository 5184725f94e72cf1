package unnamed;

/** What changed in a view, as view events tell it. */
public enum ViewChangeType {
    HOVER_CHANGED,
    SELECTION_CHANGED,
    UNDEFINED,
    VIEW_CHANGED
}
