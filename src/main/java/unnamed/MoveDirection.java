package unnamed;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** A step of the camera of a view: sideways, up or down (the camera and the point it turns around move), or nearer or farther. */
public enum MoveDirection {
    MOVE_RIGHT(1, 0),
    MOVE_LEFT(-1, 0),
    MOVE_UP(0, 1),
    MOVE_DOWN(0, -1),
    MOVE_FORWARD(0, 0),
    MOVE_BACKWARD(0, 0);

    /** One step: this part of the camera's distance sideways, and the factor of the distance nearer. */
    private static final double STEP = 0.1;
    private static final double ZOOM_FACTOR = 0.8;

    private final int right, up;

    MoveDirection(final int right, final int up) {
        this.right = right;
        this.up = up;
    }

    /** Moves the device's camera one step in the direction; a device without a camera does not move. */
    public void move(final CaptureDevice device) {
        final PerspectiveView.Camera camera = device.getCamera();
        if (camera == null) {
            return;
        }
        final double distance = camera.getZoom();
        if (this == MOVE_FORWARD || this == MOVE_BACKWARD) {
            camera.setZoom((float) (this == MOVE_FORWARD ? distance * ZOOM_FACTOR : distance / ZOOM_FACTOR));
            return;
        }
        final Transform3D transform = camera.getTransform();
        final Vector3d shift = new Vector3d(right * STEP * distance, up * STEP * distance, 0);
        transform.transform(shift);
        final Point3d center = camera.getCenter(null);
        center.add(shift);
        final Vector3d eye = new Vector3d();
        transform.get(eye);
        eye.add(shift);
        transform.setTranslation(eye);
        final Matrix4d matrix = new Matrix4d();
        transform.get(matrix);
        camera.setCenter(center, null);
        camera.setTransform(matrix, null, false);
    }
}
