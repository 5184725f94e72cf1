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

    /** Where the view looks from: the transform of its view platform in the virtual world. */
    public org.jogamp.java3d.Transform3D getTransform() {
        final org.jogamp.java3d.Transform3D transform = new org.jogamp.java3d.Transform3D();
        canvas.getView().getViewPlatform().getLocalToVworld(transform);
        return transform;
    }

    /** The scale of the view's transform. */
    public double getScale() {
        return getTransform().getScale();
    }

    /** The name of the view (its canvas's name; "" without a canvas). */
    public String getViewName() {
        return canvas == null || canvas.getName() == null ? "" : canvas.getName();
    }

    /** The point the view looks from (its eye, in the virtual world); into out when given. */
    public org.jogamp.vecmath.Point3d getFocusPoint(final org.jogamp.vecmath.Point3d out) {
        final org.jogamp.vecmath.Point3d eye = out != null ? out : new org.jogamp.vecmath.Point3d();
        eye.set(0, 0, 0);
        getTransform().transform(eye);
        return eye;
    }
}
