package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The models the program knows, in every project. */
public class ModelRegistry implements Iterable<ModelEntry> {

    private final List<ModelEntry> entries = new CopyOnWriteArrayList<>();

    @Override
    public Iterator<ModelEntry> iterator() {
        return entries.iterator();
    }

    /** The project's entries; removed ones only when includeRemoved is set, and only those with a model read when loadedOnly is set. */
    public List<ModelEntry> findEntries(final ExportContext project, final boolean includeRemoved, final boolean loadedOnly) {
        final List<ModelEntry> found = new ArrayList<>();
        for (final ModelEntry entry : entries) {
            if (entry.getProject() == project && (includeRemoved || !entry.isRemoved())
                    && (!loadedOnly || entry.getModel() != null)) {
                found.add(entry);
            }
        }
        return found;
    }
}
