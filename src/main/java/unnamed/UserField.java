package unnamed;

/** The licence holder's details a licence carries. */
public enum UserField {
    /**
     * Reordering these constants changes their ordinal() and the order values() returns.
     */
    USER_NAME,
    USER_MAIL,
    USER_COMPANY
}
