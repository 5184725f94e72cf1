package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JFrame;

/** One tab of the part list: the project's parts that its filter accepts, shown in its content component. */
public class ObjectTab implements ContextListener {

    private final Scene project;
    private final JFrame owner;
    private final Predicate<Host> filter;
    private JComponent content;
    private PlateDetector detector;

    public ObjectTab(final Scene project, final JFrame owner, final Predicate<Host> filter) {
        this.project = project;
        this.owner = owner;
        this.filter = filter;
    }

    private final List<Host> parts = new ArrayList<>();

    /** Lists the given parts that the tab's filter accepts. */
    public void setParts(final Collection<Host> all) {
        parts.clear();
        for (final Host part : all) {
            if (filter == null || filter.test(part)) {
                parts.add(part);
            }
        }
    }

    /** Runs the action on each part the tab lists. */
    public void forEachObject(final Consumer<Host> action) {
        parts.forEach(action);
    }

    private ModelFactory modelFactory;
    private final Bundle group = new Bundle();

    /** The project the tab lists parts of. */
    public Scene getProject() {
        return project;
    }

    /** The store of the project's models, that new parts go to: the tab lists the parts it holds. */
    public void setModelFactory(final ModelFactory modelFactory) {
        this.modelFactory = modelFactory;
        reload();
    }

    /** Lists the parts of the project's store again and shows them (on the event thread). */
    public void reload() {
        if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
            javax.swing.SwingUtilities.invokeLater(this::reload);
            return;
        }
        if (modelFactory != null) {
            final List<Host> all = new ArrayList<>();
            for (final AppState2 state : modelFactory.getStates()) {
                for (final Item2 item : AppState2.collectItems(state)) {
                    if (item instanceof Host part) {
                        all.add(part);
                    }
                }
            }
            setParts(all);
        }
        if (content instanceof ObjectTable table) {
            table.reload();
        }
    }

    /** The selections of the tab's parts, carried when they are copied or dragged. */
    public Bundle getGroup() {
        return group;
    }

    /** The table that shows the tab's parts: the tab's content. */
    public void setTable(final javax.swing.JTable table) {
        setContent(table);
    }

    /** The component that shows the tab's parts. */
    public JComponent getContent() {
        return content;
    }

    public void setContent(final JComponent content) {
        this.content = content;
    }

    /** The plate detection that the tab's parts are checked with; none unless the licence grants the feature. */
    public PlateDetector getDetector() {
        return detector;
    }

    /** The context changed: the tab lists its parts again. */
    @Override
    public void onContext(final Context event) {
        reload();
    }

    /** Shows a part again after it changed. */
    public void refresh(final Host part) {
        if (content != null) {
            content.repaint();
        }
    }

    /** Opens the context menu of a part at a point of the invoking component. */
    public ContextMenu showContextMenu(final Host part, final Component invoker, final int x, final int y) {
        final ContextMenu menu = new ContextMenu(invoker, new ContextMenuProvider(this, part), x, y);
        menu.showMenu();
        return menu;
    }
}
