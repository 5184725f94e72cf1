package unnamed;

import java.awt.Color;

/** A group on the stack of groups a model is written with. */
public class NodeEntry {

    private final AppState2 state;

    public NodeEntry(AppState2 state) {
        this.state = state;
    }

    public AppState2 getKey() {
        return state;
    }

    public AppState2 state() {
        return state;
    }

    /** The colour of the group; null when it has none. */
    public Color color() {
        return state.getColor();
    }
}
