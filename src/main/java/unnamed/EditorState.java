package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The state of a session's 3D editor that its palettes show and switch: create mode, speed, precision, grid, snap, transform mode. */
public class EditorState {

    private final AppContext5 session;
    private int createMode = -1;
    private String createTag;
    private boolean speedMode;
    private boolean precisionMode;
    private boolean gridVisible;
    private boolean snapEnabled;

    public EditorState(final AppContext5 session) {
        this.session = session;
    }

    /** Whether the create palette shows its built-in options (no configured button list exists). */
    public boolean isCompactMode() {
        return true;
    }

    /** Sends a command to the session's scene settings. */
    public void execute(final Command command, final Object argument) {
        session.getSettings().setItemCreateMode(command, argument);
    }

    /** The item being edited: the dimension drawer's pivot, or null. */
    public Item2 getSelectedItem() {
        return DimensionDrawer.getInstance().getPivot();
    }

    /** Whether the extended create options are offered: not in this edition. */
    public boolean hasExtendedOptions() {
        return false;
    }

    /**
     * Makes the code (and its tag) the kind of item the next click creates: in the 3D view docked in the main window, a
     * straight pipe (3105) is drawn as the tool palette's line, a note (1005) as its text; any other code creates nothing
     * (the palette's select tool), as the palette has no kind for it.
     */
    public boolean setCreateMode(final int code, final String tag) {
        createMode = code;
        createTag = tag;
        final PerspectiveView view = ToolItem.getView();
        if (view != null) {
            final List<ButtonFactory> unlisted = new ArrayList<>();
            (code == 3105 ? new LineToolItem(0, unlisted) : code == 1005 ? new TextToolItem(0, unlisted)
                    : new SelectToolItem(0, unlisted)).apply(view);
        }
        return true;
    }

    public int getCreateMode() {
        return createMode;
    }

    /** Whether the editor refuses changes of mode: it never does. */
    public boolean isLocked() {
        return false;
    }

    /** Whether the editor offers only the basic tools: only in the touch-screen edition. */
    public boolean isSimpleMode() {
        return ExportFormat2.TOUCH_SCREEN.isEnabled();
    }

    public boolean isInitialized() {
        return session != null;
    }

    /** The items being edited: those of the current folder. */
    public EditorState getContent() {
        return this;
    }

    public int getItemCount() {
        return Environment.getItems(false).length;
    }

    public boolean isSpeedMode() {
        return speedMode;
    }

    public boolean isPrecisionMode() {
        return precisionMode;
    }

    public void setPrecisionMode(final boolean precisionMode) {
        this.precisionMode = precisionMode;
    }

    /** Precision needs more than one item to align. */
    public boolean isPrecisionLocked() {
        return getItemCount() < 2;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public void toggleSpeed() {
        speedMode = !speedMode;
    }

    public void togglePrecision() {
        precisionMode = !precisionMode;
    }

    /** Shows or hides the grid of the 3D view docked in the main window. */
    public void toggleGrid() {
        gridVisible = !gridVisible;
        final PerspectiveView view = ToolItem.getView();
        if (view != null) {
            view.getRenderer().setGridVisible(gridVisible);
        }
    }

    public void toggleSnap() {
        snapEnabled = !snapEnabled;
    }

    /** Switches the dimension drawer's rotate mode on or off. */
    public void toggleRotateMode() {
        final DimensionDrawer drawer = DimensionDrawer.getInstance();
        drawer.setEnabled(!drawer.isEnabled());
    }

    /** The palette's "rotate" button moves the node (its panel shows it selected while the drawer translates). */
    public void toggleRotate() {
        toggleTransform(TransformMode.TRANSLATE);
    }

    /** The palette's "translate" button turns the node (selected while the drawer rotates). */
    public void toggleTranslate() {
        toggleTransform(TransformMode.ROTATE);
    }

    private static void toggleTransform(final TransformMode mode) {
        final DimensionDrawer drawer = DimensionDrawer.getInstance();
        drawer.mode = drawer.mode == mode ? TransformMode.DEFAULT : mode;
    }
}
