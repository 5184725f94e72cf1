package unnamed;

/** How a property sheet shows an element's check boxes: passing its settings on to its children, transparency. */
class FlagSet {

    final AccessMode propagate;
    final AccessMode transparency;

    FlagSet(final AccessMode propagate, final AccessMode transparency) {
        this.propagate = propagate;
        this.transparency = transparency;
    }
}
