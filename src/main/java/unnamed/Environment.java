package unnamed;

/** The program's working environment: what the windows work on, reached through {@link #getInstance()}. */
public class Environment {

    /**
     * Made once, when the class is loaded.
     */
    private static final Environment instance = new Environment();

    /** The store of the models the windows analyse, with the tag tree's data. */
    private final ModelFactory modelFactory = new ModelFactory();

    /** The tables that show the environment's models. */
    private final java.util.List<javax.swing.JTable> tables = new java.util.ArrayList<>();

    public ModelFactory getModelFactory() {
        return modelFactory;
    }

    /** The model context that added items go to: that of the model the tools add what they make to. */
    public Context6 getModel() {
        // Goes through getState, so the tool-result model is made, or remade for a new project,
        // before its node is read.
        return getState().getNode();
    }

    /** The project that added items belong to: the open one. */
    public ExportContext getScope() {
        return currentContext();
    }

    private static final IExportInfo info = new IExportInfo();

    /** The export information models are read with. */
    public static IExportInfo getInfo() {
        return info;
    }

    /** Readies the tag tree for a new analysis: not loaded until the analysis is done. */
    public void prepare() {
        modelFactory.getTreeData().setLoaded(false);
    }

    /** Drops the tag tree's selection of the last analysis. */
    public void reset() {
        modelFactory.getTreeData().setSelection(null);
    }

    /** Registers a table that shows the environment's models. */
    public void registerTable(final javax.swing.JTable table) {
        tables.add(table);
    }

    /** The size (pixels) of the marker drawn on the selected point of a shape. */
    public double getMarkerSize() {
        // A fixed 10 pixels, not a setting.
        return 10;
    }

    /** The environment of this run. */
    public static Environment getInstance() {
        return instance;
    }

    /** The workspace folder the windows work in; null while none is chosen. */
    private Directory directory;

    public Directory getDirectory() {
        return directory;
    }

    /** Makes the folder the one the windows work in. */
    public void setDirectory(final Directory directory) {
        this.directory = directory;
    }

    /** Makes the item the active one of its folder. */
    public void select(final Item item) {
        // Nothing happens for null or for an item that has no folder.
        if (item != null && item.getGroup() != null) {
            item.getGroup().setActiveItem(item);
        }
    }

    /** Makes the model item the selected one. */
    public void select(final Item2 item) {
        // activeNode is static, so it is shared by every caller. The item selected before is not
        // unselected, and null clears the active node.
        activeNode = item;
        if (item != null) {
            item.setSelected(true);
        }
    }

    /** The workspace of the program's context. */
    public static Workspace getWorkspace() {
        // A new Workspace is made on each call.
        return new Workspace(AppContext2.getInstance());
    }

    /** The 3D views of the open part lists. */
    private final java.util.List<PerspectiveView> partViews = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * A copy-on-write list, so a view can be added while another thread walks the list. The same
     * view added twice is kept twice.
     */
    public void registerView(final PerspectiveView view) {
        partViews.add(view);
    }

    /** The project open in the program, whose scene the 3D views show; null while none is. */
    public static ExportContext currentContext() {
        return AppContext3.getInstance().getCurrentProject();
    }

    /** The context of the current site, null while no site is open. */
    public static Context5 getContext() {
        final BaseDirectory site = AppContext3.getInstance().getCurrentSite();
        return site == null ? null : site.getContext();
    }

    /** The style node that dimensions are drawn with; the scene keeps none yet. */
    public static Node2 getStyle() {
        return null;
    }

    /** The node that transforms apply to: the item selected last (the part picked in the part list); null while none is. */
    private static Node2 activeNode;

    public static Node2 getActiveNode() {
        return activeNode;
    }

    /** The program's selection. */
    public static Selection2 getSelection() {
        return Settings.getSelection();
    }

    /** The coordinate system coordinates are shown in: none chosen, the project's own. */
    public static CoordinateSpace getCoordinateSystem() {
        return null;
    }

    /** The axes of a coordinate space; the standard axes when there is none. */
    public static FrameSet getFrames(final CoordinateSpace space) {
        return space == null || space.getFrames() == null ? new FrameSet() : space.getFrames();
    }

    /** The display setting that coordinates are shown with: their unit and number of decimals. */
    public Unit getOptions() {
        return Unit.LENGTH;
    }

    /**
     * The node of the current site at the given path: the names of the nodes below the site's root, separated by '/'.
     * Null when no site is open or no node has that path.
     */
    public DbSettings findNode(final String path) {
        final Context5 context = getContext();
        if (context == null) {
            return null;
        }
        DbSettings node = context.getRoot();
        // Empty names, from leading, doubled or trailing slashes, are skipped. For example,
        // "/a//b" looks up a, then b below it, and "" or "/" gives the root. Once a name misses,
        // the result stays null. The path must not be null.
        for (final String name : path.split("/")) {
            if (name.isEmpty() || node == null) {
                continue;
            }
            // When several children share a name, the first one wins.
            node = node.getChildren().stream().filter(child -> name.equals(child.getName())).findFirst().orElse(null);
        }
        return node;
    }

    /** Shows an object in the windows that follow the views (the part list selects it). */
    public void show(final Object item) {
        Scene.getInstance().show(item, null, false, GameSettings.DEFAULT);
    }

    /** The observers of the 3D view's mouse events, by the kind of event they want (MOUSE_ANY: all). */
    private final java.util.Map<EventType, java.util.List<java.util.Observer>> mouseObservers =
            new java.util.concurrent.ConcurrentHashMap<>();

    public void addObserver(final EventType type, final java.util.Observer observer) {
        // The list is made once per kind. Because it is copy-on-write, firePick may run while
        // observers are added, and an observer added twice is called twice.
        mouseObservers.computeIfAbsent(type, t -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(observer);
    }

    public void removeObserver(final EventType type, final java.util.Observer observer) {
        final java.util.List<java.util.Observer> observers = mouseObservers.get(type);
        if (observers != null) {
            // Removes only one registration of the observer, and an emptied list stays in the map.
            observers.remove(observer);
        }
    }

    /** Hands a point picked in the 3D view to the observers of its kind of event and to those of every event. */
    public void firePick(final RouteNode node) {
        // An observer of both the event's kind and MOUSE_ANY is called twice. An event whose own
        // type is MOUSE_ANY reaches the MOUSE_ANY observers twice. The Observable argument is
        // always null.
        for (final EventType type : new EventType[] {node.type, EventType.MOUSE_ANY}) {
            for (final java.util.Observer observer : mouseObservers.getOrDefault(type, java.util.List.of())) {
                observer.update(null, node);
            }
        }
    }

    /** The entry the tools start on: none, they start on what the user picks. */
    public RouteEntry getCurrentItem() {
        return null;
    }

    /** The canvases whose clicks are handed to the tools as picked points. */
    private final java.util.Set<java.awt.Component> pickedCanvases =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Starts a step-by-step tool on an entry (null: the tool waits for picks); the clicks in the docked 3D view, on its
     * ground plane, are handed to the tools as picked points.
     */
    public void startAction(final AsyncActionBase tool, final RouteEntry item) {
        // Unlike startInteraction, this does not record the tool as the current one.
        listenOnView();
        tool.runWith(item, null);
    }

    /** Hands the clicks in the docked 3D view, on its ground plane, to the tools as picked points. */
    private void listenOnView() {
        final PerspectiveView view = ToolItem.getView();
        // add is false for a canvas already listened to, so each canvas gets exactly one listener
        // however many tools start. The weak keys let a dropped canvas go.
        if (view != null && view.getCanvas() != null && pickedCanvases.add(view.getCanvas())) {
            final RenderCanvas canvas = view.getCanvas();
            canvas.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(final java.awt.event.MouseEvent e) {
                    // Only left clicks count, and a null point is not handed on.
                    final org.jogamp.vecmath.Point3d point = e.getButton() == java.awt.event.MouseEvent.BUTTON1
                            ? PointTool.toGround(canvas, e.getX(), e.getY()) : null;
                    if (point != null) {
                        firePick(new RouteNode(point, EventType.MOUSE_CLICK));
                    }
                }
            });
        }
    }

    /** The step-by-step tool started by {@link #startInteraction}; null while none runs. */
    private AsyncActionBase current;

    public AsyncActionBase getCurrent() {
        return current;
    }

    /** Called with true when the running tool is over: none runs any more. */
    public void setActive(final boolean idle) {
        // A call with false changes nothing.
        if (idle) {
            current = null;
        }
    }

    /** Starts a tool on a start point (null: it waits for picks); its result goes through the function. */
    @SuppressWarnings("unchecked")
    public void startInteraction(final AsyncActionBase tool, final org.jogamp.vecmath.Point3d start,
            final java.util.function.Function<?, ResultStatus> function) {
        // Set before the tool runs, so getCurrent already returns it while runWith is under way.
        current = tool;
        listenOnView();
        // The unchecked cast means a function of the wrong input type only fails, with a
        // ClassCastException, when the tool applies it.
        tool.runWith(start, (java.util.function.Function<Object, ResultStatus>) function);
    }

    /** The session the windows work on: the newest (latest) or the first the model factory made; null while none is. */
    public static AppState2 getCurrentState(final boolean latest) {
        final java.util.List<AppState2> states = instance.modelFactory.getStates();
        // latest picks the last state and otherwise the first; null when the factory holds none.
        return states.isEmpty() ? null : states.get(latest ? states.size() - 1 : 0);
    }

    /** The site open in the program; null while none is. */
    public static BaseDirectory getBaseDirectory() {
        return AppContext3.getInstance().getCurrentSite();
    }

    /** The model the tools add what they make to, made on first use for the open project. */
    private static AppState2 toolResults;

    public static synchronized AppState2 getState() {
        // Remade whenever the open project is a different object, so the results of another
        // project are left behind. Synchronized so that two threads cannot make two models.
        if (toolResults == null || toolResults.getInfo() != currentContext()) {
            toolResults = new AppState2(Messages.get("environment.toolResults"));
            toolResults.setInfo(currentContext());
        }
        return toolResults;
    }

    /** The items the last tool made. */
    private final java.util.List<Item2> resultItems = new java.util.concurrent.CopyOnWriteArrayList<>();

    public java.util.List<Item2> getItems() {
        return resultItems;
    }

    public void clearItems() {
        resultItems.clear();
    }

    public void addItem(final Item2 item) {
        resultItems.add(item);
    }

    /** The records and the node that the last tool pointed at. */
    private RecordContext recordContext;
    private DbSettings dbSettings;

    public void setRecordContext(final RecordContext recordContext) {
        this.recordContext = recordContext;
    }

    public void setDbSettings(final DbSettings dbSettings) {
        this.dbSettings = dbSettings;
    }

    /** The default coordinate frame of the workspace; null while it has none. */
    public Item getDefaultItem() {
        return null;
    }

    /** The items of the workspace folder the windows work in (none while no folder is chosen). */
    public static Item[] getItems(final boolean all) {
        final Directory folder = instance.getDirectory();
        // A new array is returned on each call, so changing it leaves the folder untouched.
        return folder == null ? new Item[0] : folder.getItems().toArray(new Item[0]);
    }

    /** The workspace item of that name; null when there is none. */
    public Item lookup(final String name) {
        for (final Item item : getItems(true)) {
            // Items with a null name are skipped, a null name matches nothing, and the first match
            // wins.
            if (item.getName() != null && item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
