package unnamed;

import java.nio.file.Path;

/** The root item of a project's resource tree: the project's folder. */
public class ResourceRoot extends ResourceItem {

    public ResourceRoot(final Path folder) {
        super(folder, null);
    }
}
