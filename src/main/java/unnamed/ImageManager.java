package unnamed;

/** The image the windows work on: the one last chosen, e.g. from a node's page. */
public class ImageManager {

    private ImageReader2 active;

    /** The active image; with loaded, only when its file can be read (null otherwise). */
    public ImageReader2 getActive(final boolean loaded) {
        return active == null || (loaded && !active.isReady()) ? null : active;
    }

    public void setActive(final ImageReader2 active) {
        this.active = active;
    }
}
