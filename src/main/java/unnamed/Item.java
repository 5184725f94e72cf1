package unnamed;

import java.nio.file.Path;

/** A workspace item (a file or folder of the project, or a coordinate frame), listed in pickers by its name. */
public class Item implements Container3 {

    private final Path path;
    private final Directory group;
    private final String name;

    public Item(final Path path, final Directory group) {
        this(path, group, path == null ? null : String.valueOf(path.getFileName()));
    }

    protected Item(final Path path, final Directory group, final String name) {
        this.path = path;
        this.group = group;
        this.name = name;
    }

    public Path getPath() {
        return path;
    }

    /** The folder holding the item; null at the top. */
    public Directory getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    /** The placement of the item as a source frame; null: it places nothing (the project's own frame). */
    public org.jogamp.vecmath.Matrix4d getOptions() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
