package unnamed;

/** How an E57 scan file is opened: the access mode of its file. */
public class ScanSettings {

    /** The mode the file is opened in (read only). */
    public String access = "r";
}
