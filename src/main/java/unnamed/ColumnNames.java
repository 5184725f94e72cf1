package unnamed;

/** The columns of the presets table, in model order. */
public enum ColumnNames {
    activeColumn, idColumn, nameColumn, XColumn, YColumn, ZColumn, commentColumn, editModeColumn;

    /** The column's index in the table model. */
    public int getIndex() {
        return ordinal();
    }
}
