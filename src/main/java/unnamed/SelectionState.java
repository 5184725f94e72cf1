package unnamed;

/** How an item is drawn in the 3D view: plain, selected, under the mouse, or as the selected vertex. */
public enum SelectionState {
    UNSELECTED, SELECTED, HOVERED, SELECTED_VERTEX
}
