package unnamed;

/** The kinds of mouse events that the 3D view hands to the tools observing the environment. */
public enum EventType {
    /** Every mouse event: what an observer registers for. */
    MOUSE_ANY,
    MOUSE_HOVER,
    MOUSE_CLICK
}
