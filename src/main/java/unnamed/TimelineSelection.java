package unnamed;

import java.util.List;

/** What a timeline view has selected and under the mouse, and the mouse button and click count that selects. */
public class TimelineSelection {

    /** The track that is selected. */
    public SceneNode activeNode;
    /** The track under the mouse. */
    public SceneNode hoverNode;
    /** The element the view was last moved to. */
    public Entity node;
    /** The mouse button of the last press (500: a click). */
    public int primary;
    /** The click count of the last press. */
    public int secondary;
    /** The keyframes that are selected. */
    public List<Object> selectedItems;
}
