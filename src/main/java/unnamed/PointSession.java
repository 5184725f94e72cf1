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
