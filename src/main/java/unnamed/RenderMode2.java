package unnamed;

/** How a point-of-view image is drawn: in colour or grey, with or without the grid over it. */
public enum RenderMode2 implements PovModel.ColorSettings {

    /** In colour, no grid. */
    DEFAULT(ColorSpace.COLOR, false),
    /** In colour with the grid. */
    GRID(ColorSpace.COLOR, true),
    /** In grey, no grid. */
    GRAY(ColorSpace.GRAY, false),
    /** In grey with the grid. */
    GRAY_GRID(ColorSpace.GRAY, true);

    private final ColorSpace colorSpace;
    private final boolean overlay;

    RenderMode2(final ColorSpace colorSpace, final boolean overlay) {
        this.colorSpace = colorSpace;
        this.overlay = overlay;
    }

    @Override
    public ColorSpace getColorSpace() {
        return colorSpace;
    }

    /** Whether the grid is drawn over the image. */
    public boolean isOverlayEnabled() {
        return overlay;
    }

    /** This mode with the grid switched. */
    public RenderMode2 getToggled() {
        return of(colorSpace, !overlay);
    }

    /** This mode in the other colour space: grey from colour, colour from grey. */
    public RenderMode2 withColorMode() {
        return of(colorSpace == ColorSpace.COLOR ? ColorSpace.GRAY : ColorSpace.COLOR, overlay);
    }

    /** The property an image needs for the mode: its size for the grid overlay, its label otherwise. */
    public Key getKey(final boolean overlay) {
        return overlay ? Key.SIZE : Key.LABEL;
    }

    private static RenderMode2 of(final ColorSpace colorSpace, final boolean overlay) {
        for (final RenderMode2 mode : values()) {
            if (mode.colorSpace == colorSpace && mode.overlay == overlay) {
                return mode;
            }
        }
        return DEFAULT;
    }
}
