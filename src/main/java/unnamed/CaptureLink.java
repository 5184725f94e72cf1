package unnamed;

/** What ties a capture device to the project item it shows. */
public interface CaptureLink {

    /** The project item shown. */
    ProjectItem getItem();
}
