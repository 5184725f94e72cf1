package unnamed;

/** The arrangement of a panel's content. */
public class Layout {
}
