package unnamed;

/** What a rule script's action sets on an element: the property. */
public class Match {

    /** The property the action sets. */
    public final Kind kind;

    public Match(Kind kind) {
        this.kind = kind;
    }
}
