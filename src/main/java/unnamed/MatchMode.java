package unnamed;

/** How a field's value must match a search text. */
public enum MatchMode {
    /** The value contains the text, ignoring case. */
    CONTAINS
}
