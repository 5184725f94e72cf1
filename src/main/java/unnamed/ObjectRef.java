package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of the sessions panel: the sessions the model factory made, by name, filtered by the search field's query. */
public class ObjectRef extends JList<AppState2> implements Listener2 {

    private static final long serialVersionUID = 1L;

    /** The search field's entries: sessions are searched by name. */
    public static final String[] SEARCH_ENTRIES = { "label=name;field=name;kind=text;mode=contains" };

    /** The search entries checked at first: the name. */
    public static final String[] SEARCH_MODE = { "name" };

    private final transient ModelFactory factory;
    private final DefaultListModel<AppState2> sessions = new DefaultListModel<>();
    private transient ConditionNode query;
    private SearchField searchField;
    private boolean horizontalScroll;

    public ObjectRef(final ModelFactory factory) {
        this.factory = factory;
        setModel(sessions);
        setCellRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
                    final boolean selected, final boolean focused) {
                return super.getListCellRendererComponent(list, ((AppState2) value).getName(), index, selected, focused);
            }
        });
        refresh();
        factory.addListener(() -> javax.swing.SwingUtilities.invokeLater(this::refresh));
    }

    /** The search field whose query filters the list. */
    public void setSearchField(final SearchField searchField) {
        this.searchField = searchField;
    }

    /** Whether long names scroll sideways rather than being cut. */
    public void setHorizontalScrollEnabled(final boolean enabled) {
        this.horizontalScroll = enabled;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return !horizontalScroll && super.getScrollableTracksViewportWidth();
    }

    /** Lists the factory's sessions again, those the query matches. */
    public void refresh() {
        sessions.clear();
        for (final AppState2 session : factory.getStates()) {
            if (query == null || query.matches(field -> "name".equals(field) ? session.getName() : null)) {
                sessions.addElement(session);
            }
        }
    }

    @Override
    public void onEvent(final Event event) {
        query = event.getQuery();
        refresh();
    }

    @Override
    public void onClear(final Event event) {
        query = null;
        refresh();
    }
}
