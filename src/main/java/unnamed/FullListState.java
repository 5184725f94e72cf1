/*
 * Holds a list property's value: a copy of the given entries, made in the constructor so later
 * changes to the caller's list do not show, plus the selected index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list property's value: its entries and the selected entry (-1: none). */
public class FullListState<T> implements Iterable<T> {
    private final List<T> entries;
    private final int selected;

    public FullListState(final List<T> entries, final int selected) {
        this.entries = new ArrayList<>(entries);
        this.selected = selected;
    }

    public int getSelected() {
        // Not checked against the entry count, so -1 or any other value comes back as given.
        return selected;
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }
}
