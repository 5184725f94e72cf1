package unnamed;

import java.util.List;

/** Describes a model by its files: their paths, the count of paths expected, and extra values. */
public class PathDescriptor {

    private final List<String> paths;
    private final int count;
    private final List<String> extras;

    public PathDescriptor(List<String> paths, int count, List<String> extras) {
        this.paths = paths;
        this.count = count;
        this.extras = extras;
    }

    public List<String> getPaths() {
        return paths;
    }

    public int getCount() {
        return count;
    }

    public List<String> getExtras() {
        return extras;
    }
}
