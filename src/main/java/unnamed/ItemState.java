package unnamed;

/** How an item stands against its source. */
public enum ItemState {
    /** The item holds what its source holds. */
    UP_TO_DATE
}
