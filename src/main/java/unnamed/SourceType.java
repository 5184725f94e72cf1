package unnamed;

/** The kind of file an image layer reads its image from. */
public enum SourceType {
    UHD_SOURCE
}
