package unnamed;

/** A group of timeline entries. */
public class Group4 {
}
