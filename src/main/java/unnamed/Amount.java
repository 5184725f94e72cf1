package unnamed;

/** An element that can be drawn see-through. */
public interface Amount extends Element3 {

    /** Whether the element has a transparency to set. */
    boolean hasTransparency();
}
