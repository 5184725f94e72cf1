package unnamed;

/** The files a tiled panorama is written as: the whole (UHD) image, or one square tile. */
public enum ImageKind {
    IMAGE,
    TILE
}
