package unnamed;

import java.util.List;

/** Shows a running detection in the scene: one item with what it traced so far, in place of the previous one. */
public final class Tracker {

    private static int ids = 1;

    private Tracker() {
    }

    /**
     * Adds the newly traced points to the last entry of what was saved, inserts an item with all traced points into
     * the context under the label, removes the previous item, and returns the new one.
     */
    public static TraceItem track(final List<org.jogamp.vecmath.Point3d> trace, final TraceContext saved,
            final TraceItem old, final Context6 context, final String operation, final String label) {
        if (trace != null) {
            saved.entries.get(saved.entries.size() - 1).points.addAll(trace);
        }
        final TraceItem item = new TraceItem(ids++);
        item.setName(label, false);
        item.setProperty("operation", operation, false);
        for (final TraceEntry entry : saved.entries) {
            item.getPoints().addAll(entry.points);
        }
        final ExportContext info = context.getExportContext();
        if (info != null && info.getFactory() != null && context.getState() != null) {
            info.getFactory().insert(item, context, new InsertOptions(), false, -1, null);
            if (old != null) {
                context.getState().getItems().remove(old);
            }
        }
        return item;
    }
}
