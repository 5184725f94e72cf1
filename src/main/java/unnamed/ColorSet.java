package unnamed;

/** How a property sheet shows an element's drawing switches: its colour, drawn, drawn in map and 3D, localize, name. */
class ColorSet {

    final AccessMode color;
    final AccessMode drawn;
    final AccessMode drawnInMap;
    final AccessMode drawnIn3D;
    final AccessMode localize;
    final AccessMode name;

    ColorSet(final AccessMode color, final AccessMode drawn, final AccessMode drawnInMap, final AccessMode drawnIn3D,
            final AccessMode localize, final AccessMode name) {
        this.color = color;
        this.drawn = drawn;
        this.drawnInMap = drawnInMap;
        this.drawnIn3D = drawnIn3D;
        this.localize = localize;
        this.name = name;
    }
}
