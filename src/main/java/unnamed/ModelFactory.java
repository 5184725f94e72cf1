package unnamed;

/** The store of a project's models: adds states and items to model contexts. */
public class ModelFactory {

    private final TreeData treeData = new TreeData();

    /** The data of the tag tree. */
    public TreeData getTreeData() {
        return treeData;
    }

    /** A new state named after the key, of the element type of the code (id and settings are not kept). */
    public AppState2 create(final String key, final int code, final long id, final Settings2 settings) {
        final AppState2 state = new AppState2(key);
        state.setType(ElementType.forValue(code));
        states.add(state);
        listeners.forEach(Runnable::run);
        return state;
    }

    private final java.util.List<Runnable> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Runs the listener after each state the store makes. */
    public void addListener(final Runnable listener) {
        listeners.add(listener);
    }

    /** The states made, oldest first: the sessions the sessions panel lists. */
    private final java.util.List<AppState2> states = new java.util.concurrent.CopyOnWriteArrayList<>();

    public java.util.List<AppState2> getStates() {
        return states;
    }

    public int getCount() {
        return states.size();
    }

    /** A new top-level state of the open project, of the element type of the code, bound to its context. */
    public AppState2 createState(final int code, final String key, final long id, final Settings2 settings) {
        final AppState2 state = create(key, code, id, settings);
        state.bindContext(new Context6(state, Environment.currentContext(), code));
        return state;
    }

    /** Adds the state below the parent context's state; the context of the added state. */
    public Context6 insert(final AppState2 state, final Context6 parent, final boolean notify) {
        parent.getState().addChild(state);
        return new Context6(state, parent.getExportContext(), parent.getElementType());
    }

    /** The store's first model; null while it holds none. */
    public AppState2 getRoot() {
        return getStates().isEmpty() ? null : getStates().get(0);
    }

    /** Adds the item to the context's state: at the end for a negative index. */
    public void insert(final Item2 item, final Context6 context, final InsertOptions options, final boolean notify,
            final int index, final Object source) {
        context.getState().getItems().add(index < 0 ? context.getState().getItems().size() : index, item);
        item.finish();
    }

    /** The store's group of the element type (its first model of the type), made when it has none. */
    public synchronized AppState2 getGroup(final ElementType type) {
        for (final AppState2 state : states) {
            if (ElementType.of(state) == type) {
                return state;
            }
        }
        return createState(type.getCode(), type.getKey(), 0, null);
    }

    /** The group models go to by default: that of no element type. */
    public AppState2 getDefaultGroup() {
        return getGroup(ElementType.NULL);
    }

    /** A copy of the item, added at the end of the model context (the settings: unused). */
    public static Item2 create(final Item2 item, final Context6 model, final Settings2 settings) {
        final Item2 added = copy(item, settings, model);
        Environment.getInstance().getModelFactory().insert(added, model, null, false, -1, null);
        return added;
    }

    /** The state of the source context, added below the model context's state (flat, linear and options: unused). */
    public static AppState2 create(final Context6 source, final Context6 model, final boolean flat,
            final Settings2 settings, final boolean linear, final Object options) {
        return Environment.getInstance().getModelFactory().insert(source.getState(), model, false).getState();
    }

    /** A copy of the item (the settings and target: unused, a copy is made the same way for any). */
    public static Item2 copy(final Item2 item, final Settings2 settings, final Object target) {
        return item.copy();
    }

    /** Reads the model file of the item into the context, as File > Open CAD model does; null when it cannot. */
    public static AppState2 load(final FileItem item, final Context6 context, final java.nio.file.Path source) {
        return ModelLoader.exportModel(source.toFile(), item.getName(), new ExportOptions(context, false, false, 0, 1.0));
    }
}
