package unnamed;

/** The measured values of a planar shape that its property rows show: centre, side lengths, size and axis directions. */
public enum FieldKey implements Binding2 {
    CENTER_X, CENTER_Y, CENTER_Z, LENGTH_U, LENGTH_V, WIDTH, HEIGHT, DEPTH,
    DIR_X_X, DIR_X_Y, DIR_X_Z, DIR_Y_X, DIR_Y_Y, DIR_Y_Z, DIR_Z_X, DIR_Z_Y, DIR_Z_Z;

    /** Centre and lengths are lengths; direction components have no unit. */
    @Override
    public Context3 getContext() {
        return name().startsWith("DIR_") ? null : Context3.LENGTH;
    }
}
