package unnamed;

/** An edit of a list property: the whole list (a FullListState), or the index of the entry to select. */
public class ListEdit {
    private final ListEditKind kind;
    private final Object value;

    public ListEdit(final ListEditKind kind, final Object value) {
        this.kind = kind;
        this.value = value;
    }

    public ListEditKind getKind() {
        return kind;
    }

    /** The entry to select (SELECT_INDEX), else the list's selected entry. */
    public int getIndex() {
        return value instanceof Integer i ? i : value instanceof FullListState<?> s ? s.getSelected() : -1;
    }
}
