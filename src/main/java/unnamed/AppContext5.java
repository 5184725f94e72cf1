package unnamed;

import java.awt.Component;

/** A session of the program: one main window on an application context, passed to its dialogs and panels. */
public abstract class AppContext5 implements SceneCore {

    /** The application context the session runs in. */
    public abstract AppContext2 getContext();

    /** The component the session's dialogs are placed over. */
    public abstract Component getMainComponent();

    /** The main part of the session's window, null while it has none. */
    public abstract switchMap getMain();

    /** Chooses whether the capture view shows the overview. */
    public abstract void setCaptureView(boolean overview);

    /** Brings the shown capture view up to date with the overview choice. */
    public abstract void updateCaptureView(boolean overview);

    /** The navigation settings of the session's 3D view: auto speed and hold threshold, with their switches. */
    public int autoSpeed;
    public boolean autoEnabled;
    public int holdValue;
    public boolean holdEnabled;
    public float regexFactor = (float) PathResolver.getDefaultRegexFactor();

    /** The zoom and view settings the preferences store on OK. */
    public double zoomLevel = PathResolver.getZoom();
    public double extent = PathResolver.getExtent();
    public double offset = PathResolver.getOffset();
    public double scale = PathResolver.getScale();
    public double zoomStep = PathResolver.getZoom();

    /** The session's display settings dialog, made on first use; the 3D view's settings action shows it. */
    private SettingsDialog2 settingsDialog;

    public SettingsDialog2 getSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new SettingsDialog2(getFrame(), this);
        }
        return settingsDialog;
    }

    /** The dock panels whose content is open. */
    private final java.util.Set<BasePanel2> activePanels = new java.util.LinkedHashSet<>();

    /** Marks the dock panel's content open or closed. */
    public void setPanelActive(final BasePanel2 panel, final boolean active) {
        if (active) {
            activePanels.add(panel);
        } else {
            activePanels.remove(panel);
        }
    }

    /** The dock panels whose content is open, in the order they opened. */
    public java.util.Set<BasePanel2> getActivePanels() {
        return activePanels;
    }

    /** The icon size of the session's tool bars: 16, 32 or 48. */
    private int sizeMode = Settings.loadSizeMode();

    /** The session's main window. */
    public javax.swing.JFrame getFrame() {
        return getContext().getFrame();
    }

    /** The window the session's messages are shown over. */
    public java.awt.Window getWindow() {
        return getFrame();
    }

    /** The application context whose windows register key filters. */
    public Scene getScene() {
        return getContext();
    }

    /** The context that the navigation settings go to. */
    public AppContext2 getSink() {
        return getContext();
    }

    /** The program's settings (folders, language, theme). */
    public Settings getPreferences() {
        return getContext().getAppSettings();
    }

    public int getSizeMode() {
        return sizeMode;
    }

    public void setSizeMode(final int sizeMode) {
        this.sizeMode = sizeMode;
    }

    /** Applies the look and feel's fonts and colours to the main window. */
    public void applyStyle() {
        javax.swing.SwingUtilities.updateComponentTreeUI(getFrame());
    }

    /** Lays the main window out again (after the icon size changed). */
    public void applyLayout() {
        getFrame().revalidate();
    }

    /** Draws the main window again. */
    public void refreshFrame() {
        getFrame().repaint();
    }

    /** The state of the session's 3D editor, shown and switched by its palettes. */
    private final EditorState editor = new EditorState(this);

    public EditorState getEditor() {
        return editor;
    }

    /** Whether the session's windows create items (the creation toolbar's item-create toggle). */
    private boolean itemCreate;

    public boolean isItemCreate() {
        return itemCreate;
    }

    public void setItemCreate(final boolean itemCreate) {
        this.itemCreate = itemCreate;
    }

    /** The 3D views docked in the main window: its view item; none before the window. */
    public java.util.List<DockableItem> getViews() {
        return getFrame() instanceof ApplicationFrame frame ? java.util.List.of(frame.getViewItem())
                : java.util.List.of();
    }

    public DockableItem getItem(final int index) {
        return getViews().get(index);
    }

    /** The docked 3D view whose scene the toolbars refresh. */
    public DockableItem getCurrentScene() {
        return getItem(0);
    }

    /** The content of the main window's 3D view. */
    public AppContext2.View getView() {
        return getContext().getView();
    }

    /** Draws the view again. */
    public void showView(final AppContext2.View view) {
        if (view != null) {
            view.refresh();
        }
    }

    /** Puts the 3D views' cameras back where they looked from at first. */
    public void reset() {
        getContext().resetView();
    }

    /** Goes back to the stored settings: icon size and language. */
    public void revertSettings() {
        sizeMode = Settings.loadSizeMode();
        Settings.setLanguage(Settings.getLanguage());
    }
}
