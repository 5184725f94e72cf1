package unnamed;

/** A rendition of an imported image: the preview shown in the import dialog, the colour image, the depth image. */
public enum Rendition {
    PREVIEW,
    COLOR,
    DEPTH
}
