package unnamed;

/** A cell of a detected surface strip: its place in the strip's grid (along, across) and its height in the frame. */
public class ClothArea {

    public final short i;
    public final short j;
    public final float elevation;

    public ClothArea(final short i, final short j, final float elevation) {
        this.i = i;
        this.j = j;
        this.elevation = elevation;
    }

    /** The grid place (along, across) of a point, in cells of the size about the frame's origin. */
    public static short[] toGridIndex(final double x, final double y, final double z, final FrameSet frames,
            final double cellSize) {
        return new short[] {(short) Math.round(frames.getU(x, y, z) / cellSize),
                (short) Math.round(frames.getV(x, y, z) / cellSize)};
    }
}
