package unnamed;

/**
 * Keys of an element that are not stored properties: the paths a rule script can read (of the names or of the types of
 * its parents), and the actions of a property sheet's buttons.
 */
public enum Action2 {
    PATH_NAME,
    PATH_TYPE,
    /** Show the element's name; show the element in the view; remove it. */
    SHOWNAME,
    LOCALIZE,
    REMOVE
}
