package unnamed;

/** What an edit of a list property does: replace the whole list, or select one entry. */
public enum ListEditKind {
    FULL_LIST, SELECT_INDEX
}
