package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The 3D views of the part lists, and the recalculation tasks they start. */
public final class ViewRegistry {

    private static final List<PerspectiveView> views = new CopyOnWriteArrayList<>();

    private ViewRegistry() {
    }

    /** Registers a view of a part list. */
    public static void register(final PerspectiveView view) {
        views.add(view);
    }

    public static List<PerspectiveView> getViews() {
        return views;
    }

    /** A task that recalculates the parts (each with its settings) in the background; null if there is none to do. */
    public static ActiveTask startTask(final List<Host> parts, final List<Settings2> settings, final String session,
            final Settings2 viewSettings, final ImageSource log) {
        return parts.isEmpty() ? null : new ActiveTask(parts, log);
    }
}
