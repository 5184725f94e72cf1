package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The table of a part list tab: one row per part the tab lists that the view filter and the search accept. Selecting a
 * row shows the part in the views (the details follow); a right click opens the part's context menu.
 */
public class ObjectTable extends JTable implements Listener2 {

    /** The part properties shown as columns. */
    static final String[] COLUMNS = {"name", "typeName", "platine"};

    private final ObjectTab tab;
    private final List<Host> rows = new ArrayList<>();
    private Predicate<Item2> viewFilter = item -> true;
    private ConditionNode query;

    public ObjectTable(final ObjectTab tab, final PartTreeModel model, final Settings2 settings, final boolean fill,
            final int visibilityOverride, final Settings2 partMap, final Settings2 partVariations,
            final List<?> viewWhitelist, final Settings2 cameraSettings) {
        this.tab = tab;
        setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return rows.size();
            }

            @Override
            public int getColumnCount() {
                return COLUMNS.length;
            }

            @Override
            public String getColumnName(final int column) {
                return Messages.get("objecttable." + COLUMNS[column]);
            }

            @Override
            public Object getValueAt(final int row, final int column) {
                final Object value = PropertyReader.read(COLUMNS[column], rows.get(row));
                return value == null ? "" : value;
            }
        });
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(event -> {
            final Host part = getSelectedPart();
            if (!event.getValueIsAdjusting() && part != null) {
                tab.getProject().show(part, this, false, GameSettings.DEFAULT);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent event) {
                popup(event);
            }

            @Override
            public void mouseReleased(final MouseEvent event) {
                popup(event);
            }
        });
        reload();
    }

    private void popup(final MouseEvent event) {
        if (!event.isPopupTrigger()) {
            return;
        }
        final int row = rowAtPoint(event.getPoint());
        if (row >= 0) {
            setRowSelectionInterval(row, row);
            tab.showContextMenu(rows.get(convertRowIndexToModel(row)), this, event.getX(), event.getY());
        }
    }

    /** The part of the selected row; null if none is selected. */
    public Host getSelectedPart() {
        final int row = getSelectedRow();
        return row < 0 ? null : rows.get(convertRowIndexToModel(row));
    }

    /** Which items the table lists (those the views may show). */
    public void setViewFilter(final Predicate<Item2> viewFilter) {
        this.viewFilter = viewFilter;
        reload();
    }

    /** Lists the tab's parts again, those the view filter and the search accept. */
    public void reload() {
        rows.clear();
        tab.forEachObject(part -> {
            if (viewFilter.test(part) && (query == null || query.matches(name -> PropertyReader.read(name, part)))) {
                rows.add(part);
            }
        });
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    @Override
    public void onEvent(final Event event) {
        query = event.getQuery();
        reload();
    }

    @Override
    public void onClear(final Event event) {
        query = null;
        reload();
    }
}
