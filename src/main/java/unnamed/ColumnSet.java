package unnamed;

/**
 * The columns of the import table ({@link TableController}), in model order; the columns from file name to origin user
 * are the fields of an item line of the import file, in that order.
 */
public enum ColumnSet {
    selectionColumn, stateColumn, fileNameColumn, nameColumn, originColumn, dateColumn, idColumn, chargeColumn,
    projectNameColumn, projectIdColumn, originUserColumn, importedIdColumn, filteredColumn, ignoredColumn;

    /** The first column read from the import file. */
    static final int FIRST_FIELD = fileNameColumn.ordinal();
    /** The number of fields of an item line. */
    static final int FIELDS = originUserColumn.ordinal() - FIRST_FIELD + 1;

    /** The column's index in the table model. */
    public int index() {
        return ordinal();
    }

    /** The column's header: the text of the key import.column.NAME. */
    public String label() {
        return Messages.get("import.column." + name());
    }
}
