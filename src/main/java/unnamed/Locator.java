package unnamed;

/** A named place that the lines of a data file point at: a station of the analysed files. */
public class Locator {

    private final String name;

    public Locator(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
