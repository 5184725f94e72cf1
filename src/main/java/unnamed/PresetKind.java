package unnamed;

/** Where a preset comes from. */
public enum PresetKind {
    /** Made by the user. */
    USER_DEFINED
}
