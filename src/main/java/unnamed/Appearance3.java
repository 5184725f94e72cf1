package unnamed;

import org.jogamp.java3d.Canvas3D;

/** The 3D view that items draw themselves into. */
public class Appearance3 {
    private final Canvas3D canvas;

    public Appearance3(Canvas3D canvas) {
        this.canvas = canvas;
    }

    /** The canvas the view renders on (screen points are its pixels). */
    public Canvas3D getCanvas() {
        return canvas;
    }

    /** The name of the view (its canvas's name; "" without a canvas). */
    public String getViewName() {
        return canvas == null || canvas.getName() == null ? "" : canvas.getName();
    }
}
