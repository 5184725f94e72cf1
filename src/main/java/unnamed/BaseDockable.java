package unnamed;

import java.awt.BorderLayout;

import javax.swing.JToolBar;

import bibliothek.gui.dock.action.DefaultDockActionSource;

/** A dock panel with a tool bar over its content and a layout, keeping its state under a storage path. */
public abstract class BaseDockable extends BasePanel2 {

    protected JToolBar toolBar;
    protected Layout layout;

    protected BaseDockable(final AppContext5 app, final bibliothek.util.Path path, final Settings2 settings) {
        super(app, path);
    }

    /** Gives the panel its title and icon. */
    protected void initializeBase() {
        init();
        setTitleText(getTitleText());
    }

    /** Sets up the panel's state before its content is made: nothing to set up here. */
    protected void initializeState() {
    }

    /** The panel's tool bar. */
    protected JToolBar createToolBar() {
        final JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        return bar;
    }

    /** The layout of the panel's content: the default one. */
    protected Layout createLayout(final Settings2 settings) {
        return getDefaultLayout();
    }

    protected Layout getDefaultLayout() {
        return Layouts.defaultLayout();
    }

    /** Puts the tool bar over the content. */
    protected void createContent() {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /** Adds the panel's own actions to its title bar: those every panel offers. */
    protected void addActions(final DefaultDockActionSource source) {
        addDefaultActions(source);
    }

    /** Where the panel keeps its state. */
    protected abstract java.nio.file.Path getStoragePath();
}
