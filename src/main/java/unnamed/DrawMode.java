package unnamed;

/** How a box of the timeline is drawn: filled, or filled with its edge drawn too. */
public enum DrawMode {
    /**
     * Renaming a constant changes what name() and valueOf() give for it.
     */
    FILLED, FILLED_AND_HEDGE
}
