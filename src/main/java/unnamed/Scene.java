package unnamed;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** The application context: one per run, reached through {@link #getInstance()}. */
public class Scene {

    private static Scene instance;

    /** The ids of the model items that may be read; null: all. */
    public static Set<Integer> allowedIds;

    /** The registered key filters: windows (mostly dialogs while shown) that claim key events. */
    private final Set<KeyFilter> keyFilters = new CopyOnWriteArraySet<>();

    /** The windows that follow the views. */
    private final Set<ViewListener> viewListeners = new CopyOnWriteArraySet<>();

    /** Offers a key event to the registered window that holds the focus; a filter that is no window consumes its claims. */
    private final KeyEventDispatcher keyDispatcher = event -> {
        boolean consumed = false;
        for (final KeyFilter filter : keyFilters) {
            if (filter instanceof Component owner && !SwingUtilities.isDescendingFrom(event.getComponent(), owner)) {
                continue;
            }
            consumed |= filter.handleKeyEvent(event) && !(filter instanceof Component);
        }
        if (consumed) {
            event.consume();
        }
        return consumed;
    };

    /** The program's events. */
    private final EventQueue eventQueue = new EventQueue();

    /** The models the program knows. */
    private final ModelRegistry modelRegistry = new ModelRegistry();

    private JFrame frame;

    protected Scene() {
        instance = this;
    }

    public static Scene getInstance() {
        return instance;
    }

    /** The manipulator of the 3D view that moves and turns the active node; none until the view sets one up. */
    private ManipulatorBase manipulator;

    public ManipulatorBase getManipulator() {
        return manipulator;
    }

    public void setManipulator(final ManipulatorBase manipulator) {
        this.manipulator = manipulator;
    }

    /** The main window; none in the console. */
    public JFrame getFrame() {
        return frame;
    }

    /** Opens the file item in the scene: its model is read into a state of its own of the open project. */
    public void open(final FileItem item) {
        ModelFactory.load(item, new Context6(new AppState2(item.getName()), Environment.currentContext(), 0),
                item.getSource());
    }

    /** The component that holds the program's windows: the main window; none in the console. */
    public Component getRootComponent() {
        return frame;
    }

    /** The model state items placed by the keyframe editor go into: the session's newest; null while none is. */
    public AppState2 getDefaultNode() {
        return Environment.getCurrentState(true);
    }

    /** Edits the item's presets in the presets dialog over the owner's window. */
    public void editMaterials(final Item2 item, final java.awt.Component owner) {
        if (item != null) {
            final java.awt.Window window = owner instanceof java.awt.Window ? (java.awt.Window) owner
                    : owner == null ? null : SwingUtilities.getWindowAncestor(owner);
            new RecordEditDialog(item, window).setVisible(true);
        }
    }

    /** Takes the item or state out of the state that holds it. */
    public void removeNode(final Node3 node) {
        if (getDefaultNode() != null) {
            getDefaultNode().getItems().remove(node);
        }
    }

    /** Places the item into the state. */
    public void addItem(final Item2 item, final AppState2 parent, final Object position) {
        parent.addItem(item);
    }

    /** Places the state under the state. */
    public void addAppState(final AppState2 state, final AppState2 parent) {
        parent.addChild(state);
    }

    /** Draws the main window again. */
    public void refresh() {
        if (frame != null) {
            frame.repaint();
        }
    }

    /** Shows a report over the owner: its title, its details and its text, in a dialog that Escape closes. */
    public void showReport(final java.awt.Window owner, final Messages title, final Messages details, final String text) {
        new EscapableTextDialog(owner, title.toString(), details.toString(), text).setVisible(true);
    }

    /** Shows a report: its title, its heading and its entries (title and text each), in a window; logged in the console. */
    public void showReport(final Messages title, final Messages heading, final java.util.List<String[]> entries) {
        final StringBuilder text = new StringBuilder(heading.toString()).append('\n');
        for (final String[] entry : entries) {
            text.append('\n').append(entry[0]).append(": ").append(entry[1]);
        }
        if (frame == null) {
            Log.logger.info("{}: {}", title, text);
            return;
        }
        final javax.swing.JTextArea area = new javax.swing.JTextArea(text.toString(), 20, 60);
        area.setEditable(false);
        final javax.swing.JDialog dialog = new javax.swing.JDialog(frame, title.toString(), false);
        dialog.add(new javax.swing.JScrollPane(area));
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /** Tells the windows that what they show changed (the source: what changed; null: anything). */
    public void notifyChanged(final Object source) {
        refresh();
        renderListeners.forEach(Runnable::run);
        tabs.forEach(ObjectTab::reload);
    }

    protected void setFrame(final JFrame frame) {
        this.frame = frame;
    }

    /** The context that tools show their progress over: the one with the main window; none in the console. */
    public static Scene getActiveView() {
        return instance != null && instance.getFrame() != null ? instance : null;
    }

    /** A progress over the main window for a tool's long computation. */
    public Cancellation createProgress() {
        return new Cancellation(frame);
    }

    /** The status line of the main window, where the tools' messages show; none in the console. */
    private javax.swing.JLabel statusLine;

    public void setStatusLine(final javax.swing.JLabel statusLine) {
        this.statusLine = statusLine;
    }

    /**
     * Shows a tool's message (and its detail, if any) in the status line in the given colours (null: the line's own),
     * and logs it. style: 0 plain, 2 error, 4 with detail.
     */
    public void showMessage(final Messages message, final int style, final Messages detail, final java.awt.Color foreground,
            final java.awt.Color background) {
        final String text = detail == null || detail.toString().isEmpty() || detail.toString().equals(message.toString())
                ? message.toString() : message + ": " + detail;
        Log.logger.info(text);
        final javax.swing.JLabel line = statusLine;
        if (line != null) {
            SwingUtilities.invokeLater(() -> {
                line.setText(text);
                line.setForeground(foreground);
                line.setBackground(background);
                line.setOpaque(background != null);
            });
        }
    }

    /** What the getter reads from the application context; the default while there is none, or when it reads null. */
    public static <T> T getOrDefault(final java.util.function.Function<Scene, T> getter, final T defaultValue) {
        final Scene scene = instance;
        final T value = scene == null ? null : getter.apply(scene);
        return value == null ? defaultValue : value;
    }

    /** Whether the user may change the projects' content. */
    public boolean isEditable() {
        return true;
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    public ModelRegistry getModelRegistry() {
        return modelRegistry;
    }

    /** Whether the program runs as its advanced edition (other titles, icons and the project-file button). */
    public boolean isAdvanced() {
        return false;
    }

    /** Whether the alternate logo, splash and banner images are shown instead of the default ones. */
    public boolean usesAlternateImages() {
        return false;
    }

    /** The editor fields that have the focus: while one has, typing goes to it. */
    private final Set<Object> focused = new CopyOnWriteArraySet<>();

    /** Notes that an editor field has the focus. */
    public void addFocused(final Object target) {
        focused.add(target);
    }

    /** Notes that an editor field lost the focus. */
    public void removeFocused(final Object target) {
        focused.remove(target);
    }

    /** Registers a key filter; the first one installs the key dispatcher. */
    /** Closes the popup menus that are open. */
    public void closePopups() {
        javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /** The log choices of the preferences: whether a log is written, and in detail. */
    private boolean logEnabled;
    private boolean verbose;

    public void setLogEnabled(final boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setVerbose(final boolean verbose) {
        this.verbose = verbose;
    }

    /** Whether UHD images may be imported as scans. */
    public boolean isUhdEnabled() {
        return true;
    }

    /** Shows the scan in the views. */
    public void addSource(final ScanSource source) {
        source.setState(true, true);
    }

    public synchronized void register(final KeyFilter filter) {
        if (keyFilters.isEmpty()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
        }
        keyFilters.add(filter);
    }

    /** Unregisters a key filter; the last one removes the key dispatcher. */
    public synchronized void unregister(final KeyFilter filter) {
        if (keyFilters.remove(filter) && keyFilters.isEmpty()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
        }
    }

    /** Registers a window that follows the views. */
    public void addViewListener(final ViewListener listener) {
        viewListeners.add(listener);
    }

    /** Unregisters a window that followed the views. */
    public void removeViewListener(final ViewListener listener) {
        viewListeners.remove(listener);
    }

    /** Shows an object in the views: the windows that follow the views get it as their selection. */
    public void show(final Object item, final Object source, final boolean animate, final GameSettings mode) {
        final ViewEvent event = new ViewEvent(ViewChangeType.SELECTION_CHANGED, item);
        for (final ViewListener listener : viewListeners) {
            listener.viewChanged(event);
        }
    }

    /** Shows an object in the given perspective view. */
    public void showWith(final Object item, final PerspectiveView view, final Object source) {
        view.viewChanged(new ViewEvent(ViewChangeType.SELECTION_CHANGED, item));
    }

    /** The perspective (3D) view objects are shown in; none in a context without open 3D views. */
    public PerspectiveView getPerspectiveView() {
        return null;
    }

    /** Whether a project is open, so that its objects can be shown. */
    public boolean isReady() {
        return AppContext3.getInstance().getCurrentProject() != null;
    }

    /** What the views run when the scene's content changed. */
    private final Set<Runnable> renderListeners = new CopyOnWriteArraySet<>();

    /** The tabs of the open part lists. */
    private final Set<ObjectTab> tabs = new CopyOnWriteArraySet<>();

    /** Registers what a view runs when the scene's content changed (it draws again). */
    public void addRenderListener(final Runnable listener) {
        renderListeners.add(listener);
    }

    /** Registers a 3D view; a context without 3D views keeps none. */
    public void addView(final PerspectiveView view) {
    }

    /** Registers a tab of a part list. */
    public void addTab(final ObjectTab tab) {
        tabs.add(tab);
    }

    /** Which items the views show: those that may be read ({@link #allowedIds}). */
    public java.util.function.Predicate<Item2> getViewFilter() {
        return item -> allowedIds == null || allowedIds.contains(item.getId());
    }

    /** Tells the user how a task goes: the message, logged at its level. */
    public void showStatus(final Messages message, final int progress, final MessageLevel level) {
        Log.logger.info("{} ({}%)", message, progress);
    }

    /**
     * Runs a command now: a task argument ({@link Runnable}) does the work itself; UPDATE_3DVIEW draws the 3D views and
     * their panels' titles again; no window handles the others yet.
     */
    public void execute(final Command command, final Object argument) {
        if (argument instanceof Runnable task) {
            task.run();
        } else if (command == Command.CREATE_POV_WINDOW && argument instanceof ImageReader2 image
                && this instanceof AppContext2 context) {
            PovWindows.open(context, image);
        } else if (command == Command.UPDATE_3DVIEW && this instanceof AppContext2 context) {
            context.updateViews();
        } else {
            Log.logger.warn("No handler for command {}", command);
        }
    }

    /** Hands a request (named values) to the windows; none handles requests yet, so it is logged. */
    public void dispatch(final Settings2 request) {
        Log.logger.info("Request not handled: {}", request.keys());
    }

    /** Runs a command later, on the event dispatch thread. */
    public void post(final Command command, final Object argument) {
        SwingUtilities.invokeLater(() -> execute(command, argument));
    }

    /** Opens the project at the path (its folder or launch file) as the current project. */
    public void openProject(final String path, final boolean closeCurrent) {
        final ProjectFile project = ProjectFile.create(java.nio.file.Paths.get(path), false);
        project.open(false, closeCurrent, false, null, 0);
        AppContext3.getInstance().setCurrentProject(project);
    }

    /** The folder of the current project; null while none is open. */
    public String getProjectPath() {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        return project == null ? null : project.getPath().toString();
    }

    /** The 3D view supports a grid and snapping to it (the editor palette's grid and snap toggles). */
    public static boolean gridSupported = true, snapSupported = true;

    /** The 3D view's effects, read from and written to the settings file. */
    public static boolean bloomEnabled, shadowsEnabled, reflectionsEnabled, antialiasing = true, vignette, motionBlur,
            depthOfField, lensFlare = true, softShadows, ambientOcclusion, wireframe, grassEnabled, particlesEnabled,
            cloudsEnabled, sunShafts, anisotropicFiltering, cullSmall, fogEnabled, textureFilter = true, hudVisible = true;

    /** The view's range and step options (outerRange, innerRange, outerStep, innerStep). */
    private final Settings2 options = new Settings2();

    public Settings2 getOptions() {
        return options;
    }

    /** The handlers that apply the view's display options (such as the point size) to what they draw, by name. */
    private static final java.util.Map<NamedKey, java.util.function.Consumer<Scene>> displayHandlers =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Registers a handler of the view's display options under its name. */
    public static void register(final java.util.function.Consumer<Scene> handler, final NamedKey key) {
        displayHandlers.put(key, handler);
    }

    /** The size of the points of point clouds, in pixels. */
    public float getPointSize() {
        return options.getFloat("pointSize", 1.0f);
    }

    /** @param notify unused: nothing listens to the options yet */
    public void setOuterRange(final double value, final boolean notify) {
        options.putValue("outerRange", value);
    }

    public void setInnerRange(final double value, final boolean notify) {
        options.putValue("innerRange", value);
    }

    public void setOuterStep(final double value, final boolean notify) {
        options.putValue("outerStep", value);
    }

    public void setInnerStep(final double value, final boolean notify) {
        options.putValue("innerStep", value);
    }

    /** The program's name, as its title shows it. */
    public String getName() {
        return Messages.TITLE.toString();
    }

    /** The program's version: its build's, empty when run from classes. */
    public String getVersion() {
        final String version = Scene.class.getPackage().getImplementationVersion();
        return version == null ? "" : version;
    }
}
