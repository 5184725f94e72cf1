/*
 * Keeps copies of presets in a list that the inner model shows in a JXTable, one row per preset.
 * Cell reads and writes pick their case through the ColumnNames constant at the column's position
 * and change the copies in place. Adding, filling, removing and refreshing each fire a model
 * event, and callers take the edited copies back through getChanges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

/** The presets of an item as an editable table (copies: the item keeps its own until they are saved). */
public class PresetTable {

    /** Takes a row out of the table. */
    public interface Remover {
        void remove(int row);
    }

    /**
     * HEADERS and TYPES are read by column index and must keep the order of ColumnNames'
     * constants, since cells pick their case by that constant's position.
     */
    private static final String[] HEADERS = { "Active", "Id", "Name", "X", "Y", "Z", "Comment", "Edit mode" };
    private static final Class<?>[] TYPES = { Boolean.class, Integer.class, String.class, Float.class, Float.class,
            Float.class, String.class, AccessMode.class };

    private final List<Preset> rows = new ArrayList<>();
    /**
     * Declared before table so the model exists when the JXTable is built from it.
     */
    private final Model model = new Model();
    private final JXTable table = new JXTable(model);

    /** The rows' model. */
    public class Model extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        /** The preset of the row; null for no row. */
        public Preset getPreset(final int row) {
            // Row is a model index; -1 or a row past the end gives null instead of throwing.
            return row >= 0 && row < rows.size() ? rows.get(row) : null;
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return HEADERS.length;
        }

        @Override
        public String getColumnName(final int column) {
            return HEADERS[column];
        }

        @Override
        public Class<?> getColumnClass(final int column) {
            return TYPES[column];
        }

        @Override
        public boolean isCellEditable(final int row, final int column) {
            // The edit mode column is never editable; any other column is editable only when the
            // row's preset has edit mode ENABLED.
            return column != ColumnNames.editModeColumn.getIndex() && rows.get(row).isEditable();
        }

        @Override
        public Object getValueAt(final int row, final int column) {
            final Preset preset = rows.get(row);
            switch (ColumnNames.values()[column]) {
            case activeColumn:
                return preset.isActive();
            case idColumn:
                return preset.getId();
            case nameColumn:
                return preset.getName();
            case XColumn:
                return preset.getCenter().x;
            case YColumn:
                return preset.getCenter().y;
            case ZColumn:
                return preset.getCenter().z;
            case commentColumn:
                return preset.getComment();
            default:
                return preset.getEditMode();
            }
        }

        @Override
        public void setValueAt(final Object value, final int row, final int column) {
            final Preset preset = rows.get(row);
            switch (ColumnNames.values()[column]) {
            case activeColumn:
                // The casts rely on the values matching the column's class in TYPES.
                preset.setActive((Boolean) value);
                break;
            case idColumn:
                preset.setId((Integer) value);
                break;
            case nameColumn:
                preset.setName((String) value);
                break;
            case XColumn:
                preset.getCenter().x = (Float) value;
                break;
            case YColumn:
                preset.getCenter().y = (Float) value;
                break;
            case ZColumn:
                preset.getCenter().z = (Float) value;
                break;
            case commentColumn:
                preset.setComment((String) value);
                break;
            default:
                break;
            }
            fireTableCellUpdated(row, column);
        }
    }

    public JXTable getTable() {
        return table;
    }

    public Model getModel() {
        return model;
    }

    /** Adds a row: a copy of the preset. */
    public void addPreset(final Preset preset) {
        // A copy, so table edits leave the caller's preset unchanged until the rows are saved
        // back.
        final Preset row = new Preset();
        row.copyFrom(preset);
        rows.add(row);
        model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    /** Fills the table with copies of the presets. */
    public void setPresets(final List<Preset> presets) {
        rows.clear();
        // Clears the view first; each added preset then fires its own insert, so three presets
        // give rows 0, 1 and 2.
        model.fireTableDataChanged();
        for (final Preset preset : presets) {
            addPreset(preset);
        }
    }

    /** Shows the column of the model index. */
    public void addColumn(final int modelIndex) {
        // Looks the column up by header text; when none is found nothing happens, and a found
        // column is only made visible.
        final TableColumnExt column = table.getColumnExt(HEADERS[modelIndex]);
        if (column != null) {
            column.setVisible(true);
        }
    }

    /** Removes rows by their index in the view. */
    public Remover getRemover() {
        return row -> {
            // A sorted view's row differs from the model row, so it is converted first; the int
            // result selects remove by index.
            rows.remove(table.convertRowIndexToModel(row));
            model.fireTableDataChanged();
        };
    }

    /** The rows, in model order. */
    public List<Preset> getPresets() {
        // The live list: changes made through it fire no events until refresh is called.
        return rows;
    }

    /** The presets as edited: the rows, to be saved on the item. */
    public List<Preset> getChanges() {
        // A new list holding the same Preset objects, so later table edits still reach them.
        return new ArrayList<>(rows);
    }

    /** Draws the rows again. */
    public void refresh() {
        model.fireTableDataChanged();
    }
}
