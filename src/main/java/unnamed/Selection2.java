package unnamed;

/** The items selected in the program. */
public class Selection2 {
    private String name = "";

    /** The name of what is selected. */
    public String getName() {
        return name;
    }
}
