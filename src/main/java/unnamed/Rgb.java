package unnamed;

/** Packed RGB colours. */
public final class Rgb {

    private Rgb() {
    }

    /** The colour of the components (0-255) as one opaque RGB int. */
    public static int pack(final int red, final int green, final int blue) {
        return 0xff000000 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }
}
