package unnamed;

/** The hidden root of a check-box tree table. */
public class RootItem {

    @Override
    public String toString() {
        return "";
    }
}
