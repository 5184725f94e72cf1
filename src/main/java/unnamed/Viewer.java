package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The 3D viewer's overlays: what is drawn over the view, the newest on top. */
public class Viewer {
    private static final Overlays overlays = new Overlays();

    public static Overlays getOverlays() {
        return overlays;
    }

    /** The overlays over the view. */
    public static class Overlays {
        private final List<OverlayNode> nodes = new ArrayList<>();

        public synchronized void add(OverlayNode node) {
            nodes.add(node);
        }

        public synchronized void remove(OverlayNode node) {
            nodes.remove(node);
        }

        /** The overlay on top, or null. */
        public synchronized OverlayNode getCurrent() {
            return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
        }
    }
}
