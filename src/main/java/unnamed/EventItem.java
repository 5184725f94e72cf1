package unnamed;

/** An event of a timeline node, as the node's list of events holds it. */
public class EventItem {
}
