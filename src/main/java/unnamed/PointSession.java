package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/** A point set of the scans held in memory, as a data source the detections gather their points from. */
public class PointSession extends Session2 implements Iterable<DockItem> {

    private final List<DockItem> points;

    public PointSession(final List<DockItem> points) {
        this.points = points;
    }

    /** The point sets of the opened clouds (File > Open point cloud), one session each. */
    public static List<Session2> ofOpenedClouds() {
        final List<Session2> sessions = new java.util.ArrayList<>();
        for (final Object set : AppContext3.getItems()) {
            if (set instanceof List<?> points) {
                sessions.add(new PointSession(points.stream().filter(DockItem.class::isInstance)
                        .map(DockItem.class::cast).toList()));
            }
        }
        return sessions;
    }

    /** Held in memory: always loaded. */
    @Override
    public boolean isReady() {
        return true;
    }

    /** No data file: the points are held in memory. */
    @Override
    public SourceData getData() {
        return null;
    }

    /** Nothing to load: the points are held in memory. */
    @Override
    public void load(final Consumer<Float> progress) {
        if (progress != null) {
            progress.accept(1f);
        }
    }

    @Override
    public Iterator<DockItem> iterator() {
        return points.iterator();
    }
}
