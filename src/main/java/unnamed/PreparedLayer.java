package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;

/**
 * An image layer ready to be projected: the photo of a node (its "source" property) and the camera it was taken with
 * (the node's placement, looking along its -z with y up, the given horizontal field of view), seen from the observer.
 */
public class PreparedLayer {

    private final String name;
    private final BufferedImage image;
    private final Matrix4d toCamera;
    private final double fieldOfView;

    PreparedLayer(final String name, final BufferedImage image, final Matrix4d toCamera, final double fieldOfView) {
        this.name = name;
        this.image = image;
        this.toCamera = toCamera;
        this.fieldOfView = fieldOfView;
    }

    /** The layer of the node seen from the observer; none when the node names no image file. */
    public static PreparedLayer of(final Item2 node, final Point3d observer, final double fieldOfView) {
        final String source = node.getProperty("source");
        if (source == null || source.isEmpty()) {
            return null;
        }
        BufferedImage image = null;
        try {
            image = ImageIO.read(Paths.get(source).toFile());
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
        // from the observer's frame (its position at the origin) into the camera's
        final Matrix4d fromObserver = new Matrix4d();
        fromObserver.setIdentity();
        fromObserver.setTranslation(new org.jogamp.vecmath.Vector3d(observer));
        final Matrix4d toCamera = node.getTransform();
        toCamera.invert();
        toCamera.mul(fromObserver);
        return new PreparedLayer(Paths.get(source).getFileName().toString(), image, toCamera, fieldOfView);
    }

    /** The size of the layer's image in pixels; none when the image cannot be read. */
    public Point2d bitmapResolution() {
        return image == null ? null : new Point2d(image.getWidth(), image.getHeight());
    }

    public BufferedImage image() {
        return image;
    }

    /** The transform from the observer's frame into the camera's. */
    public Matrix4d toCamera() {
        return new Matrix4d(toCamera);
    }

    public double fieldOfView() {
        return fieldOfView;
    }

    @Override
    public String toString() {
        return name;
    }
}
