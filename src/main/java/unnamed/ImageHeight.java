package unnamed;

/** The height class of a panorama image: below 2K, 2K, or UHD; after NONE in the order of {@link Resolution}. */
public enum ImageHeight {
    NONE,
    _2K,
    UHD;

    /** The class of an image of the height: UHD from half the UHD width up, 2K from 1024 up, else NONE. */
    public static ImageHeight forHeight(final int height) {
        if (height >= Settings3.getUhdWidth() / 2) {
            return UHD;
        }
        return height >= Resolution._2K.getHeight() ? _2K : NONE;
    }
}
