package unnamed;

/** The depth of the element being visited in a CAD model tree, for indenting the log. */
public class DepthCounter {

    public int depth;

    public DepthCounter(int depth) {
        this.depth = depth;
    }

    /** Two spaces per level. */
    public String indent() {
        return "  ".repeat(Math.max(depth, 0));
    }

    public void decrement() {
        depth--;
    }
}
