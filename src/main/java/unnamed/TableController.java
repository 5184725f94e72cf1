package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The table of the items of the import file ({@link ImportDialog}), each compared with the project's item of the same id:
 * NEW, OUTDATED (the file's date is later), UP_TO_DATE, or DELETED (only in the project, when the file replaces the
 * project's items). The import file and the project's items file (items.csv in the project folder) hold one item a line,
 * its fields separated by ';' in the order of {@link ColumnSet} from file name to origin user, dates as yyyy-MM-dd HH:mm;
 * empty lines and lines starting with '#' are skipped.
 */
public class TableController {

    /** The import file: where it is, whether it was loaded, whether it replaces the project's items (else merges). */
    public static class Source {
        public Path path;
        public boolean loaded;
        public boolean replace;
    }

    /**
     * Shared by every controller. readIfChanged compares its path by reference, so changing loaded
     * or replace alone needs refreshRows.
     */
    public static final Source source = new Source();

    public final JTable table;

    private final AppContext2 host;
    private final DefaultTableModel model;
    /** The project's items by id. */
    private final Map<String, String[]> project = new LinkedHashMap<>();
    private Path readPath;
    private boolean read;
    private String user = "";
    private String query = "";
    private boolean flag;
    /** Whether the project's items file was missing or read whole at the last {@link #refreshRows}. */
    private boolean projectLoaded;

    public TableController(final AppContext2 host) {
        this.host = host;
        final ColumnSet[] columns = ColumnSet.values();
        final Object[] labels = new Object[columns.length];
        for (final ColumnSet column : columns) {
            // Labels are placed by index(), so the index() values must cover 0 to length-1 without
            // gaps.
            labels[column.index()] = column.label();
        }
        model = new DefaultTableModel(labels, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public Class<?> getColumnClass(final int column) {
                // This makes the flag columns checkboxes: filtered, ignored and every later column
                // must hold Booleans.
                return column == ColumnSet.selectionColumn.index() || column >= ColumnSet.filteredColumn.index()
                        ? Boolean.class : Object.class;
            }

            @Override
            public boolean isCellEditable(final int row, final int column) {
                return column == ColumnSet.selectionColumn.index();
            }
        };
        table = new JTable(model);
    }

    /** The file the project's items are kept in. */
    private Path projectFile() {
        return host.getProject().getPath().resolve("items.csv");
    }

    /** Hides the column (by model index) from the table's view, if it is shown: the table outlives each dialog. */
    public void hideColumn(final int index) {
        // A hidden column converts to -1, so hiding it again does nothing.
        final int view = table.convertColumnIndexToView(index);
        if (view >= 0) {
            table.removeColumn(table.getColumnModel().getColumn(view));
        }
    }

    /**
     * Marks the rows to leave out: those of another origin user than the user (when one is given), and, when the query is
     * given, those whose name (flag set) or file name does not hold it; without a query the flag leaves out the items
     * that are up to date.
     */
    public void filter(final String user, final String query, final boolean flag) {
        // A null user means any user. The query must not be null; empty means no text match.
        this.user = user == null ? "" : user;
        this.query = query;
        this.flag = flag;
        // Rows are rebuilt before marking, so the marks land on the current rows.
        readIfChanged();
        mark();
    }

    private void mark() {
        final String text = query.toLowerCase();
        for (int row = 0; row < model.getRowCount(); row++) {
            final String field = value(row, flag ? ColumnSet.nameColumn : ColumnSet.fileNameColumn).toLowerCase();
            // A row is filtered when it has the wrong user or lacks the text; matching ignores
            // case.
            final boolean filtered = !user.isEmpty() && !user.equals(value(row, ColumnSet.originUserColumn))
                    || !text.isEmpty() && !field.contains(text);
            final boolean ignored = text.isEmpty() && flag
                    && model.getValueAt(row, ColumnSet.stateColumn.index()) == ItemState.UP_TO_DATE;
            model.setValueAt(filtered, row, ColumnSet.filteredColumn.index());
            model.setValueAt(ignored, row, ColumnSet.ignoredColumn.index());
        }
    }

    private String value(final int row, final ColumnSet column) {
        return String.valueOf(model.getValueAt(row, column.index()));
    }

    private boolean shown(final int row) {
        // A flag that is unset or not TRUE keeps the row shown.
        return !Boolean.TRUE.equals(model.getValueAt(row, ColumnSet.filteredColumn.index()))
                && !Boolean.TRUE.equals(model.getValueAt(row, ColumnSet.ignoredColumn.index()));
    }

    /** Shows only the rows the last {@link #filter} kept. */
    @SuppressWarnings("unchecked")
    public void applyFilter() {
        // Reusing the sorter keeps its sort keys. The filter reads the marks only when it is
        // applied, so call this after filter.
        TableRowSorter<TableModel> sorter = table.getRowSorter() instanceof TableRowSorter
                ? (TableRowSorter<TableModel>) table.getRowSorter() : new TableRowSorter<>(model);
        sorter.setRowFilter(new RowFilter<TableModel, Integer>() {
            @Override
            public boolean include(final Entry<? extends TableModel, ? extends Integer> entry) {
                // The identifier is the model row index.
                return shown(entry.getIdentifier());
            }
        });
        table.setRowSorter(sorter);
    }

    /** The number of shown rows in each state, by {@link ItemState#index()}; all 0 when the file is not loaded. */
    public int[] countByState(final boolean loaded) {
        final int[] counts = new int[ItemState.values().length];
        if (loaded) {
            readIfChanged();
            for (int row = 0; row < model.getRowCount(); row++) {
                if (shown(row)) {
                    // The state column always holds an ItemState, set by addRow.
                    counts[((ItemState) model.getValueAt(row, ColumnSet.stateColumn.index())).index()]++;
                }
            }
        }
        return counts;
    }

    /** Selects (or deselects) every shown row. */
    public void setAllSelected(final boolean selected) {
        for (int row = 0; row < model.getRowCount(); row++) {
            if (shown(row)) {
                model.setValueAt(selected, row, ColumnSet.selectionColumn.index());
            }
        }
    }

    /**
     * Applies the selected shown rows to the project's items (NEW and OUTDATED are taken in, DELETED taken out); true
     * when the project's items file was written.
     */
    public boolean commit() {
        // A changed import path rebuilds the rows and resets the selections before they are
        // applied.
        readIfChanged();
        for (int row = 0; row < model.getRowCount(); row++) {
            if (shown(row) && Boolean.TRUE.equals(model.getValueAt(row, ColumnSet.selectionColumn.index()))) {
                final String id = value(row, ColumnSet.idColumn);
                final ItemState state = (ItemState) model.getValueAt(row, ColumnSet.stateColumn.index());
                if (state == ItemState.DELETED) {
                    project.remove(id);
                } else if (state != ItemState.UP_TO_DATE) {
                    // put keeps an existing id at its place in the LinkedHashMap, and new ids go
                    // to the end of the file.
                    project.put(id, fields(row));
                }
            }
        }
        final List<String> lines = new ArrayList<>();
        for (final String[] item : project.values()) {
            // This writes the same ';' format that readItems splits, so a field containing ';'
            // would become two fields.
            lines.add(String.join(";", item));
        }
        boolean committed = false;
        try {
            // An unreadable items file leaves the map partial, and writing it would drop the
            // file's other items.
            if (projectLoaded) {
                Files.write(projectFile(), lines, StandardCharsets.UTF_8);
                committed = true;
            }
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
        // Runs even when the write failed: the states are recomputed from the files and the
        // selections reset.
        refreshRows();
        return committed;
    }

    /** Commits the selected rows on the event dispatch thread; completes with true once they are in the project. */
    public CompletableFuture<Boolean> startImport() {
        final CompletableFuture<Boolean> done = new CompletableFuture<>();
        // commit touches the Swing model, so the future completes on the event dispatch thread and
        // must not be awaited there.
        SwingUtilities.invokeLater(() -> {
            done.complete(commit());
        });
        return done;
    }

    /** Reads the import file and the project's items again and compares them. */
    public void refreshRows() {
        readPath = source.path;
        read = true;
        model.setRowCount(0);
        project.clear();
        final List<String[]> items = readItems(projectFile());
        // A null result (unreadable file) means an empty map and no writes.
        projectLoaded = items != null;
        for (final String[] item : projectLoaded ? items : List.<String[]>of()) {
            // Item arrays hold only the fields, so the index is the column index minus
            // FIRST_FIELD. For a duplicate id the later line wins.
            project.put(item[ColumnSet.idColumn.index() - ColumnSet.FIRST_FIELD], item);
        }
        if (source.loaded && source.path != null) {
            final Set<String> seen = new HashSet<>();
            final int id = ColumnSet.idColumn.index() - ColumnSet.FIRST_FIELD;
            final int date = ColumnSet.dateColumn.index() - ColumnSet.FIRST_FIELD;
            final List<String[]> imported = readItems(source.path);
            for (final String[] item : imported == null ? List.<String[]>of() : imported) {
                seen.add(item[id]);
                final String[] known = project.get(item[id]);
                // Dates in yyyy-MM-dd HH:mm order correctly as text, e.g. "… 09:30" < "… 10:05".
                // Only a strictly later date counts as OUTDATED.
                addRow(known == null ? ItemState.NEW
                        : item[date].compareTo(known[date]) > 0 ? ItemState.OUTDATED : ItemState.UP_TO_DATE,
                        item, known == null ? "" : item[id]);
            }
            // DELETED rows only arise in replace mode, for project ids the file lacks.
            if (source.replace) {
                for (final String[] known : project.values()) {
                    if (!seen.contains(known[id])) {
                        addRow(ItemState.DELETED, known, known[id]);
                    }
                }
            }
        }
        mark();
    }

    /** Adds a new item of the given name (also its id) and origin user to the table. */
    void addItem(final String name, final String user) {
        // This row exists in no file. A rebuild drops it unless it was committed, and mark has not
        // run for it yet.
        final String[] item = new String[ColumnSet.FIELDS];
        Arrays.fill(item, "");
        item[ColumnSet.idColumn.index() - ColumnSet.FIRST_FIELD] = name;
        item[ColumnSet.nameColumn.index() - ColumnSet.FIRST_FIELD] = name;
        item[ColumnSet.originUserColumn.index() - ColumnSet.FIRST_FIELD] = user;
        addRow(ItemState.NEW, item, "");
    }

    private void readIfChanged() {
        if (!read || readPath != source.path) {
            refreshRows();
        }
    }

    private void addRow(final ItemState state, final String[] item, final String importedId) {
        final Object[] row = new Object[ColumnSet.values().length];
        // UP_TO_DATE rows start unselected; all the others start selected.
        row[ColumnSet.selectionColumn.index()] = state != ItemState.UP_TO_DATE;
        row[ColumnSet.stateColumn.index()] = state;
        // The item must hold FIELDS entries; readItems pads each line to that.
        System.arraycopy(item, 0, row, ColumnSet.FIRST_FIELD, ColumnSet.FIELDS);
        row[ColumnSet.importedIdColumn.index()] = importedId;
        row[ColumnSet.filteredColumn.index()] = false;
        row[ColumnSet.ignoredColumn.index()] = false;
        model.addRow(row);
    }

    private String[] fields(final int row) {
        final String[] item = new String[ColumnSet.FIELDS];
        for (int i = 0; i < item.length; i++) {
            item[i] = String.valueOf(model.getValueAt(row, ColumnSet.FIRST_FIELD + i));
        }
        return item;
    }

    /** The item lines of the file, each padded to all fields; none when the file is missing, null when unreadable. */
    private static List<String[]> readItems(final Path file) {
        final List<String[]> items = new ArrayList<>();
        // A missing file counts as empty and loaded, so commit may create it.
        if (!Files.exists(file)) {
            return items;
        }
        try {
            for (final String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    // Splitting with -1 keeps trailing empty fields, and copyOf pads short lines
                    // with nulls (blanked below) and cuts extra fields. Only a '#' as the very
                    // first character skips a line.
                    items.add(Arrays.copyOf(Arrays.stream(line.split(";", -1)).map(String::trim).toArray(String[]::new), ColumnSet.FIELDS));
                }
            }
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            // null tells an unreadable file apart from an empty one.
            return null;
        }
        for (final String[] item : items) {
            for (int i = 0; i < item.length; i++) {
                if (item[i] == null) {
                    item[i] = "";
                }
            }
        }
        return items;
    }
}
