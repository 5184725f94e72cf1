package unnamed;

import java.awt.Font;

import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A tool bar of a session's main window: its buttons act on the session; it controls the split pane whose right side
 * holds the creation panel.
 */
public abstract class BaseToolbar extends JToolBar {

    private static final long serialVersionUID = 1L;

    /** The session the buttons act on. */
    protected final transient AppContext5 controller;

    /** The font of the buttons' labels (touch screen). */
    protected Font font = new Font(Font.SANS_SERIF, Font.BOLD, 14);

    private final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
    private String[] tips;

    protected BaseToolbar(final SceneCore controller, final int edition) {
        this.controller = (AppContext5) controller;
        splitPane.setOneTouchExpandable(true);
    }

    /** Builds the buttons. */
    public boolean initialize() {
        return true;
    }

    /** Brings the buttons up to date with the settings. */
    public boolean refresh() {
        return true;
    }

    /** The settings of the session's scene. */
    public App getSettings() {
        return controller.getSettings();
    }

    /** The folder of the buttons' icons: none, their names hold it. */
    public String getIconPath() {
        return "";
    }

    /** The icon size: the session's. */
    public int getIconSize() {
        return controller.getSizeMode();
    }

    /** The split pane of the main window whose right side holds the creation panel. */
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /** The obfuscated build's flow flag: null keeps the callers on their normal path. */
    public String[] getTips() {
        return tips;
    }

    public void setTips(final String[] tips) {
        this.tips = tips;
    }

    /** Enables the toggle while the scene shows in enough detail for it. */
    protected void updateToggle(final JToggleButton toggle, final double scale, final boolean highDetail) {
        toggle.setEnabled(highDetail);
    }
}
