package unnamed;

/** Names resources under a folder of the resource base path. */
public class ResourceLocator {

    private final String folder;

    public ResourceLocator(final String folder) {
        this.folder = folder;
    }

    /** The resource path of a name in the folder; null when it must exist and is not packaged. */
    public String resolve(final String name, final boolean mustExist) {
        final String path = folder + name;
        if (mustExist && ResourceLoader2.getPrefixedUrl(path) == null) {
            return null;
        }
        return path;
    }
}
