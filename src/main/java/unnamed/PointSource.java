package unnamed;

import org.jogamp.vecmath.Point3f;

/** The points the user picked in the 3D view, listed with their distance in a measure panel. */
public interface PointSource {

    /** Reads the picked points again. */
    void refresh();

    /**
     * The picked point at the index; null when fewer points are picked.
     *
     * @param copy whether to return a copy that the caller may change
     */
    Point3f getPoint(int index, boolean copy);

    /** The point that the coordinates are shown relative to. */
    Point3f getReference();

    /** The index of the selected point; -1 when none is selected. */
    int getSelectedIndex();
}
