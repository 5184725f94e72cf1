package unnamed;

/** The names of a panorama layer's files: its folder, and its projection file beside it. */
public class LayerNames {

    /** The layer's folder (folder set) or its projection file's name. */
    public String folderName(final String name, final boolean folder) {
        return folder ? name : name + ".projection";
    }
}
