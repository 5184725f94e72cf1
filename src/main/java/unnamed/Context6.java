package unnamed;

import java.awt.Color;

/** A model context: the state a model is read into, within its export context. */
public class Context6 {

    private final AppState2 state;
    private final ExportContext exportContext;
    /** The code of the element type of the model. */
    private final int elementType;

    /**
     * Every new context writes its export context and element type into the state, overwriting
     * what the state held before.
     */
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
        // The parent context is read even when a parent state is given, so it must never be null.
        AppState2 owner = parentState != null ? parentState : parent.getState();
        AppState2 state = new AppState2(name);
        owner.addChild(state);
        return new Context6(state, parent.getExportContext(), parent.getElementType());
    }

    private boolean editing;

    /** The state's items are being moved by a timeline track from now on. */
    public void beginEdit() {
        editing = true;
    }

    /** The state's items are no longer moved by a timeline track. */
    public void endEdit() {
        editing = false;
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

    /** The node that tells this context's state about changes. */
    public ProjectNode getNode() {
        // A new node is made on each call, so two calls never return the same object.
        return new ProjectNode();
    }

    /** The context of the child state of the given name (and type, unless null); null when the state has none. */
    public Context6 child(final String name, final ElementType type) {
        // Children are scanned in order, so when two children share a name, the first one wins.
        for (int i = 0; i < state.getChildCount(); i++) {
            final AppState2 child = state.getChild(i);
            if (java.util.Objects.equals(child.getName(), name) && (type == null || type == child.getType())) {
                // The constructor overwrites the child's type with this context's element type, so
                // the type read here is written back afterwards.
                final ElementType childType = child.getType();
                final Context6 context = new Context6(child, exportContext, elementType);
                child.setType(childType);
                return context;
            }
        }
        return null;
    }

    /**
     * The context of the group at the path of names below this one; with create set, the missing groups are added.
     * Null when a group is missing and not created.
     */
    public Context6 resolvePath(final String[] path, final boolean create, final boolean notify, final boolean history,
            final boolean select) {
        Context6 group = this;
        for (final String name : path) {
            // Names match children of any type, and an empty path gives this context itself.
            Context6 child = group.child(name, null);
            if (child == null) {
                if (!create) {
                    return null;
                }
                // A created group takes this context's export context and element type, which the
                // constructor also writes into its state.
                final AppState2 state = new AppState2(name);
                group.getState().addChild(state);
                child = new Context6(state, exportContext, elementType);
            }
            group = child;
        }
        return group;
    }

    /** The scene the context's state belongs to. */
    public SceneController getModel() {
        return exportContext.getController();
    }

    /** Runs the action on each item of the context's state and of its child states. */
    public void forEachItem(final java.util.function.Consumer<Item2> action) {
        forEachItem(state, action);
    }

    private static void forEachItem(final AppState2 state, final java.util.function.Consumer<Item2> action) {
        // The items are copied first so that the action may add or remove items of the state while
        // it runs. The children come after the state's own items.
        new java.util.ArrayList<>(state.getItems()).forEach(action);
        for (int i = 0; i < state.getChildCount(); i++) {
            forEachItem(state.getChild(i), action);
        }
    }
}
