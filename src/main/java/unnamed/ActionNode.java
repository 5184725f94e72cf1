package unnamed;

/** An entry of an actions menu. */
public interface ActionNode {

    /** The object the entry is for, null if none. */
    default Container3 getOwner() {
        return null;
    }
}
