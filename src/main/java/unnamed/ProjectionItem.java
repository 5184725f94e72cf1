package unnamed;

import java.util.List;

/** A layer to project, with the folders its images come from and its index (-2: a patch layer). */
public class ProjectionItem {

    private final PreparedLayer layer;
    private final List<String> directories;
    private final int index;

    public ProjectionItem(final PreparedLayer layer, final List<String> directories, final int index) {
        this.layer = layer;
        this.directories = directories;
        this.index = index;
    }

    public PreparedLayer layer() {
        return layer;
    }

    public List<String> directories() {
        return directories;
    }

    public int index() {
        return index;
    }

    @Override
    public String toString() {
        return layer + " #" + index;
    }
}
