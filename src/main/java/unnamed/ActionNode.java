package unnamed;

/** An entry of an actions menu. */
public interface ActionNode {
}
