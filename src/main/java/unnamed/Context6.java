package unnamed;

import java.awt.Color;

/** A model context: the state a model is read into, within its export context. */
public class Context6 {

    private final AppState2 state;
    private final ExportContext exportContext;
    /** The code of the element type of the model. */
    private final int elementType;

    public Context6(AppState2 state, ExportContext exportContext, int elementType) {
        this.state = state;
        this.exportContext = exportContext;
        this.elementType = elementType;
        state.setInfo(exportContext);
        state.setType(ElementType.forValue(elementType));
    }

    /**
     * A context for a node of a model read under a parent context: its state is a new state of the node's name,
     * added to the given state, else to the parent context's state.
     */
    public static Context6 create(AppState2 parentState, Settings2 settings, Scene session, String name, String key,
            Color color, Context6 parent, boolean serialize, boolean linear) {
        AppState2 owner = parentState != null ? parentState : parent.getState();
        AppState2 state = new AppState2(name);
        owner.addChild(state);
        return new Context6(state, parent.getExportContext(), parent.getElementType());
    }

    public AppState2 getState() {
        return state;
    }

    public ExportContext getExportContext() {
        return exportContext;
    }

    public int getElementType() {
        return elementType;
    }
}
