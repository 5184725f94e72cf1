package unnamed;

/** A place of a search grid: the index of its node, -1 where the grid has none. */
public class GridNode {

    private final int index;

    public GridNode(final int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
