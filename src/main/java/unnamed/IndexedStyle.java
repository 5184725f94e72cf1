package unnamed;

/** The style of a progress {@link Stage} given by its number. */
public class IndexedStyle implements Style {

    private final int index;

    public IndexedStyle(final int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return String.valueOf(index);
    }
}
