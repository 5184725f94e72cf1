package unnamed;

/** The paths of an element a rule script can read: of the names or of the types of its parents. */
public enum Action2 {
    PATH_NAME,
    PATH_TYPE
}
