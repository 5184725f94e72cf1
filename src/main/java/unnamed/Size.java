package unnamed;

/** The span of a progress {@link Stage}: where it starts and ends, in percent of the whole. */
public class Size {

    private final float width;
    private final float height;

    public Size(final float width, final float height) {
        this.width = width;
        this.height = height;
    }

    /** Where the stage starts. */
    public float getWidth() {
        return width;
    }

    /** Where the stage ends. */
    public float getHeight() {
        return height;
    }
}
