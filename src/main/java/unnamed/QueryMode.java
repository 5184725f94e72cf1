package unnamed;

/** The kinds of pooled statements of a database connection: plain queries, and the prepared update of a DE record. */
public enum QueryMode implements TextRepresentable {
    SIMPLE,
    UPDATE_DE
}
