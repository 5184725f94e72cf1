package app.cache;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

import unnamed.ColorSample;
import unnamed.Geometry3;

/** An image with the way its pixels map to directions: as it is, or as a spherical (equirectangular) panorama. */
public class ImageProjector {

    private final BufferedImage image;
    private final ProjectionMode mode;

    private ImageProjector(final BufferedImage image, final ProjectionMode mode) {
        this.image = image;
        this.mode = mode;
    }

    /** The projector of the image; null without an image. */
    public static ImageProjector create(final BufferedImage image, final ProjectionMode mode) {
        return image == null ? null : new ImageProjector(image, mode);
    }

    /**
     * The image resampled to the width: a spherical panorama to twice as wide as high, unless keepAspect keeps its
     * proportions; another image keeps them.
     */
    public ImageProjector scaled(final int width, final boolean keepAspect) {
        final int height = mode == ProjectionMode.SPHERICAL && !keepAspect ? width / 2
                : Math.max(1, (int) Math.round((double) image.getHeight() * width / image.getWidth()));
        final BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return new ImageProjector(out, mode);
    }

    public BufferedImage getImage() {
        return image;
    }

    /**
     * The colours the colour panorama shows towards every step-th point (directions seen from this projector's
     * centre); photos: how many photos it was stitched from.
     */
    public List<ColorSample> collectSamples(final BufferedImage colour, final int photos, final Object mask,
            final Object depth, final List<Point3d> points, final int step, final boolean normalize, final String filter,
            final Object progress) {
        final List<ColorSample> samples = new ArrayList<>();
        for (int i = 0; i < points.size(); i += Math.max(1, step)) {
            final Point3d p = points.get(i);
            final org.jogamp.vecmath.Vector3d direction = new org.jogamp.vecmath.Vector3d(p);
            if (normalize && direction.length() > 0) {
                direction.normalize();
            }
            samples.add(new ColorSample(direction.x, direction.y, direction.z,
                    Geometry3.sampleColor(direction, colour, photos, mask).getRGB()));
        }
        return samples;
    }
}
