package unnamed;

import org.jogamp.vecmath.Point3d;

/** Finds the project's scan taken at a position. */
public final class ScanFinder {

    private ScanFinder() {
    }

    /** The scan at the position: the project keeps no scan positions, so none. */
    public static DbSettings find(final Point3d position) {
        return null;
    }
}
