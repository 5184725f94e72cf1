package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.swing.Icon;

/**
 * The application context with a start lifecycle (a {@link Scene}). Every context that is alive is known here, so that
 * changes that concern all of them (e.g. a new look and feel) reach each one through {@link #forEachContext(Consumer)}.
 */
public abstract class AppContext2 extends Scene {

    /** The window content a context shows, if it has one. */
    public interface View {
        Component getComponent();

        /** Draws the content again after its rendering settings changed. */
        void refresh();
    }

    /** The running context, as {@link Scene#getInstance()} holds it. */
    public static AppContext2 getInstance() {
        return (AppContext2) Scene.getInstance();
    }

    /** The live contexts: a context drops out once nothing holds it any more. */
    private static final Set<AppContext2> contexts = Collections.newSetFromMap(new WeakHashMap<>());

    private ComponentState state = ComponentState.CREATED;

    private final XmlProfileStore profiles = new XmlProfileStore();
    private final Settings settings = new Settings(profiles, Log.logDirectory.toString());

    /** The recent projects. */
    public XmlProfileStore getProfiles() {
        return profiles;
    }

    private SubmissionContext submissionContext;
    private final SubmissionFileManager fileManager = new SubmissionFileManager();

    /** How and where documents are submitted: plainly, to the "repository" folder of the program's home folder. */
    public synchronized SubmissionContext getSubmissionContext() {
        if (submissionContext == null) {
            submissionContext = new SubmissionContext(SubmissionMode.DEFAULT,
                    PathResolver.getInstance().getHomeDirectory().resolve("repository"));
        }
        return submissionContext;
    }

    /** The submission files the program knows. */
    public SubmissionFileManager getFileManager() {
        return fileManager;
    }

    /** The program's settings: profile, log folder, version. */
    public Settings getAppSettings() {
        return settings;
    }

    /** The keys of the 3D view settings (see {@link #getSettings()}). */
    private static final String MAX_VIEW_WIDTH = "maxViewWidth";
    private static final String MAX_VIEW_HEIGHT = "maxViewHeight";
    private static final String TRANSPARENT_OPACITY = "transparentOpacity";
    private static final String OPACITY = "opacity";
    private static final String CONTRAST = "contrast";

    /** The 3D view settings of this context, by key: as last set (kept in the preferences), else the defaults. */
    private final Settings2 viewSettings = new Settings2();
    {
        final Object[][] defaults = {{MAX_VIEW_WIDTH, 6.0}, {MAX_VIEW_HEIGHT, 25.0}, {TRANSPARENT_OPACITY, 0.5},
                {OPACITY, 0.5}, {CONTRAST, 1.0}};
        for (final Object[] entry : defaults) {
            viewSettings.put(entry[0],
                    PathResolver.preferences().node("view").getDouble((String) entry[0], (Double) entry[1]));
        }
    }

    /** Sets a 3D view setting and keeps it for the next run. */
    private void putViewSetting(final String key, final double value) {
        viewSettings.put(key, value);
        PathResolver.preferences().node("view").putDouble(key, value);
    }

    /** How much of the 3D view the cache may keep. */
    private CacheTier cacheTier = CacheTier.MEDIUM;

    /** The devices that capture the scene into views of their own. */
    private final List<CaptureDevice> captureDevices = new ArrayList<>();

    /** The node viewer that is active, null while none is. */
    private NodeViewer activeViewer;

    /** The 3D view settings of this context: view size, opacities, contrast, view mode. */
    public Settings2 getSettings() {
        return viewSettings;
    }

    /** Where this context shows the progress of background tasks. */
    private final ProjectDialog dialog = new ProjectDialog();

    public ProjectDialog getDialog() {
        return dialog;
    }

    /** How much of the 3D view the cache may keep. */
    public CacheTier getCacheTier() {
        return cacheTier;
    }

    /** The devices that capture the scene into views of their own. */
    public List<CaptureDevice> getCaptureDevices() {
        return captureDevices;
    }

    /** The node viewer that is active, null while none is. */
    public NodeViewer getActiveViewer() {
        return activeViewer;
    }

    /** The station of the main window that panels shown later (point-of-view images) dock in. */
    private bibliothek.gui.DockStation dockStation;

    public bibliothek.gui.DockStation getDockStation() {
        return dockStation;
    }

    public void setDockStation(final bibliothek.gui.DockStation dockStation) {
        this.dockStation = dockStation;
    }

    /** Shows where the image was taken: the active node viewer shows the image's node. */
    public void showImage(final ImageReader2 image, final boolean select, final boolean animate) {
        if (activeViewer != null) {
            activeViewer.applyNode(image.getSource().getLocator(), null, null, animate);
        }
    }

    /**
     * Registers an open 3D view: it captures the scene, and the display settings redraw it; the first view to open
     * makes the node viewer active that the display settings and the panel tree use.
     */
    public void addView(final PerspectiveView view) {
        if (!captureDevices.contains(view)) {
            captureDevices.add(view);
        }
        if (activeViewer == null) {
            activeViewer = new NodeViewer(null, this);
        }
    }

    /** Unregisters a 3D view that closed. */
    public void removeView(final PerspectiveView view) {
        captureDevices.remove(view);
    }

    /** Draws the 3D views again and shows the open panels' titles anew (such as a scene document's loading). */
    public void updateViews() {
        for (final CaptureDevice device : captureDevices) {
            if (device instanceof PerspectiveView view) {
                view.refresh();
            }
        }
        for (final BasePanel2 panel : getScene().getActivePanels()) {
            panel.refresh();
        }
    }

    /** The first open 3D view, null while none is. */
    @Override
    public PerspectiveView getPerspectiveView() {
        for (final CaptureDevice device : captureDevices) {
            if (device instanceof PerspectiveView view) {
                return view;
            }
        }
        return null;
    }

    /** Puts the camera of every open 3D view back where it looked from at first. */
    public void resetView() {
        for (final CaptureDevice device : captureDevices) {
            if (device instanceof PerspectiveView view && view.getCamera() != null) {
                view.getCamera().reset();
            }
        }
    }

    /** Whether the program may use enough memory for the 3D view (its minimum, in GB, is configured). */
    public boolean isMemorySufficient() {
        final float maxGb = Runtime.getRuntime().maxMemory() / (1024.0f * 1024.0f * 1024.0f);
        return maxGb >= Float.parseFloat(Config3.getInstance().getSettings().getEntry().getValue());
    }

    /** Sets the largest width of the model view, in metres; final tells the value is no longer being dragged. */
    public void setWidth(final double width, final boolean isFinal) {
        putViewSetting(MAX_VIEW_WIDTH, width);
    }

    /** Sets the largest height of the model view, in metres; final tells the value is no longer being dragged. */
    public void setDepth(final double height, final boolean isFinal) {
        putViewSetting(MAX_VIEW_HEIGHT, height);
    }

    /** Sets the transparency level of the model view (0 to 1); final tells the value is no longer being dragged. */
    public void setThickness(final double level, final boolean isFinal) {
        putViewSetting(TRANSPARENT_OPACITY, level);
    }

    /** Sets the opacity of the model view (0 to 1); final tells the value is no longer being dragged. */
    public void setOpacity(final double opacity, final boolean isFinal) {
        putViewSetting(OPACITY, opacity);
    }

    /** Sets the contrast of the model view; final tells the value is no longer being dragged. */
    public void applySetting(final double contrast, final boolean isFinal) {
        putViewSetting(CONTRAST, contrast);
    }

    /** Prepares the environment this context runs in. */
    public abstract boolean initConsole();

    /** Asks for the project to open or create: none when the choice is cancelled. */
    protected abstract ProjectFile selectOutput(AppContext3 context, XmlProfileStore profiles, ProjectFile file);

    /** The reporter that shows the progress while the project is loaded. */
    protected abstract StatusReporter createHandler(AppContext3 context, String title, ProjectFile output);

    /** Shows a message to the user. */
    public abstract void printMessage(Messages title, Messages text, MessageLevel level, Icon icon);

    /** Asks the user a yes/no question: true for yes. */
    public abstract boolean handleAnswer(Messages question, Messages detail, MessageLevel level);

    /** Whether this context shows windows. */
    public abstract boolean isSupported();

    /** Runs the context on its loaded project. */
    public void initialize(final LoadContext evt) {
        new Flag2(this).loadSettings(this);
        CacheSettings.initialize(PathResolver.getInstance().getSettingsDirectory());
        PluginLoader.create(this);
        setState(ComponentState.INITIALIZED);
    }

    protected AppContext2() {
        synchronized (contexts) {
            contexts.add(this);
        }
    }

    /** Runs the action on every live context. */
    public static void forEachContext(final Consumer<? super AppContext2> action) {
        final List<AppContext2> live;
        synchronized (contexts) {
            live = new ArrayList<>(contexts);
        }
        live.forEach(action);
    }

    /** Where this context is in its lifecycle. */
    public ComponentState getState() {
        return state;
    }

    /** Set by the lifecycle: {@link ComponentState#INITIALIZED} once the context is initialized. */
    protected void setState(final ComponentState state) {
        this.state = state;
    }

    /** The routes of this run, edited in RouteDialog. */
    private final Project routes = new Project(this);

    public Project getRoutes() {
        return routes;
    }

    /** The project open in the program; null while none is. */
    public ProjectFile getProject() {
        return AppContext3.getInstance().getCurrentProject();
    }

    /** The text a path is shown as: absolute. */
    public String toDisplayPath(final java.nio.file.Path path) {
        return path.toAbsolutePath().normalize().toString();
    }

    /** The files the windows list: all but hidden ones. */
    public FileFilter2 getItemFilter() {
        return file -> !file.isHidden();
    }

    /** The list of the sessions panel, made on first use. */
    private ObjectRef sessionList;

    public synchronized ObjectRef getObjectRef() {
        if (sessionList == null) {
            sessionList = new ObjectRef(Environment.getInstance().getModelFactory());
        }
        return sessionList;
    }

    /** The tree of the panel-tree panel, made on first use. */
    private PanelModel panelModel;

    public synchronized PanelModel getPanelModel() {
        if (panelModel == null) {
            panelModel = new PanelModel(this);
        }
        return panelModel;
    }

    /** The search entries of the panel-tree panel's search field. */
    public String[] getSearchContext() {
        return PanelModel.SEARCH_ENTRIES;
    }

    /** The search entries of the sessions panel's search field. */
    public String[] getModel() {
        return ObjectRef.SEARCH_ENTRIES;
    }

    /** The content this context shows; a context without a window (e.g. the console) has none. */
    public View getView() {
        return null;
    }

    /** The session of this context's main window, passed to its dialogs and panels; made on first use. */
    private AppContext5 scene;

    public AppContext5 getScene() {
        if (scene == null) {
            scene = new WindowSession(this);
        }
        return scene;
    }

    /** The navigation settings of the 3D view, kept with its view settings. */
    public void setAutoSpeed(final int speed) {
        viewSettings.put("autoSpeed", speed);
    }

    public void setAutoEnabled(final boolean enabled) {
        viewSettings.put("autoEnabled", enabled);
    }

    public void setHoldValue(final int value) {
        viewSettings.put("holdValue", value);
    }

    public void setHoldEnabled(final boolean enabled) {
        viewSettings.put("holdEnabled", enabled);
    }

    /** The settings folder a move started from; null while no move of the settings folder is under way. */
    private final java.util.List<PathListener> pathListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private TableController tableController;

    /** Tells the listener when the import file changes. */
    public void addListener(final PathListener listener) {
        pathListeners.add(listener);
    }

    public void removeListener(final PathListener listener) {
        pathListeners.remove(listener);
    }

    /** Tells the listeners that the import file changed (the event's source is the file). */
    public void firePathChanged(final java.nio.file.Path path) {
        for (final PathListener listener : pathListeners) {
            listener.onUpdate(new javax.swing.event.ChangeEvent(path));
        }
    }

    /** The user's workspace: the settings and the browser for the import file. */
    public Workspace getWorkspace() {
        return new Workspace(this);
    }

    /** The table of the items to import and the project's items they are compared with. */
    public synchronized TableController getTableController() {
        if (tableController == null) {
            tableController = new TableController(this);
        }
        return tableController;
    }

    public Migrator getMigrationSource() {
        return null;
    }

    /** The move of the settings folder under way; null while none is. */
    public Migrator getMigrator() {
        return getMigrationSource();
    }

    /** Whether this context runs: initialized and not shut down. */
    public boolean isActive() {
        return state.is(ComponentState.INITIALIZED);
    }

    /** Called before a path field shows its file dialog; this context has nothing to prepare for it. */
    public void beforeFileDialog() {
    }

    /** Ends this context. */
    public void shutdown() {
        setState(ComponentState.CREATED);
    }

    /** Who holds the program while they work (an import dialog while it imports). */
    private final java.util.Set<Object> lockHolders = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public void lock(final Object holder) {
        lockHolders.add(holder);
    }

    public void unlock(final Object holder) {
        lockHolders.remove(holder);
    }
}
