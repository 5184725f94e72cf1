package unnamed;

/** What a searchable field holds. */
public enum FieldKind {
    /** Text, compared as text. */
    TEXT
}
