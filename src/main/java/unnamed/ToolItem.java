package unnamed;

import java.util.List;

import javax.swing.JButton;

/** A tool of the tool palette: a button that acts on the 3D view docked in the main window. */
public abstract class ToolItem extends ButtonFactory {

    /** The placeholder icon of the tools. */
    private static final String ICON = "icons/tool.png";

    /** A tool named by the text key, added to the items of a drop-down toolbar. */
    protected ToolItem(final int size, final List<ButtonFactory> items, final String key) {
        super(new Messages(key), Messages.BUNDLE, ICON, size, AccessMode.ENABLED, true, JButton.class);
        setAction(action(this::run));
        items.add(this);
    }

    /** The 3D view docked in the main window; null while there is none. */
    static PerspectiveView getView() {
        return Scene.getInstance() instanceof AppContext2 context
                && context.getView() instanceof PerspectiveView view ? view : null;
    }

    private void run() {
        final PerspectiveView view = getView();
        if (view != null) {
            apply(view);
        }
    }

    /** Acts on the view. */
    protected abstract void apply(PerspectiveView view);
}
