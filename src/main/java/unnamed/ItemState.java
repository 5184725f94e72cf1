package unnamed;

/** How an item stands against its source. */
public enum ItemState {
    /** The item holds what its source holds. */
    UP_TO_DATE,
    /** The source holds the item, the project does not. */
    NEW,
    /** The source holds a newer version of the item. */
    OUTDATED,
    /** The project holds the item, the source no longer does. */
    DELETED;

    /** The state's place in the counts of {@link TableController#countByState}. */
    public int index() {
        return ordinal();
    }
}
