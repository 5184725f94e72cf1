package unnamed;

/** An item of the scene that a waypoint table lists. */
public class Item3 {
}
