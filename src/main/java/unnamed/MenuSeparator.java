package unnamed;

/** A separator line between the entries of a context menu. */
public class MenuSeparator implements ActionNode {
}
