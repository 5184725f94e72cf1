package unnamed;

/** The kinds of mouse events that the 3D view hands to the tools observing the environment. */
public enum EventType {
    /** Every mouse event: what an observer registers for. */
    MOUSE_ANY,
    MOUSE_HOVER,
    MOUSE_CLICK,
    /** A mouse button pressed, and released, on an overlay of a view (its widgets' events). */
    EVT_TYPE_MOUSE_PRESSED,
    EVT_TYPE_MOUSE_RELEASED;

    /** The event type's bit in a mask of event types. */
    public int bit() {
        return 1 << ordinal();
    }

    /** The mask of this event type and the other. */
    public int with(final EventType other) {
        return bit() | other.bit();
    }
}
