package unnamed;

/** The kinds of images a view can show: scans, UHD images, and both together. */
public enum ViewType {
    SCAN,
    UHD,
    SCANUHD
}
