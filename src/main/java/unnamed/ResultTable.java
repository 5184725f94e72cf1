package unnamed;

import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/** A table of result rows that its search field filters. */
public class ResultTable extends JXTable implements Listener2 {

    /** The columns of the result tables. */
    private static String[] columnNames = { "Name", "Value", "Unit" };

    public static String[] getColumnNames() {
        return columnNames;
    }

    /** Shows the rows. */
    public void setRows(final List<Object[]> rows) {
        // Each call installs a fresh model built from the rows; an empty list leaves only the
        // headers.
        setModel(new DefaultTableModel(rows.toArray(new Object[0][]), columnNames));
    }

    /** Shows only the rows that the filter accepts; all rows for null. */
    public void setFilter(final RowFilter<Object, Object> filter) {
        // Only a DefaultRowSorter takes a filter; with any other sorter, or none, nothing changes.
        if (getRowSorter() instanceof DefaultRowSorter) {
            ((DefaultRowSorter<?, ?>) getRowSorter()).setRowFilter(filter);
        }
    }

    @Override
    public void onEvent(final Event event) {
        final ConditionNode query = event.getQuery();
        setFilter(query == null ? null : new RowFilter<Object, Object>() {
            @Override
            public boolean include(final Entry<? extends Object, ? extends Object> entry) {
                return query.matches(field -> {
                    // A query field must equal a column name exactly, e.g. "Unit" reads column 2;
                    // an unknown field yields null.
                    final int column = java.util.Arrays.asList(columnNames).indexOf(field);
                    return column < 0 ? null : entry.getValue(column);
                });
            }
        });
    }

    @Override
    public void onClear(final Event event) {
        setFilter(null);
    }
}
