package unnamed;

/** The kinds of launch file, written in the file. */
public enum Status2 {
    /** A launch file whose project content is secured (encrypted). */
    SECUREDLAUNCHFILE("securedlaunchfile");

    private final String name;

    Status2(final String name) {
        this.name = name;
    }

    /** The kind's name as the launch file holds it. */
    public String getName() {
        return name;
    }
}
