package unnamed;

/** The resolution a panorama layer is rendered at. */
public enum Resolution {
    _2K,
    UHD
}
