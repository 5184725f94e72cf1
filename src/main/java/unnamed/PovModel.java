package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * The model of a point-of-view image display: the image shown (with the images seen before and after it), how it is
 * drawn (colour or grey, grid, orientation); it draws the image and tells its view ({@link PovPanel}) of changes. It is
 * the capture device the image edit dialog annotates.
 */
public class PovModel extends JPanel implements CaptureDevice {

    /** How the images are coloured. */
    public interface ColorSettings {

        /** The colours the images are drawn in. */
        ColorSpace getColorSpace();
    }

    /** The grid over the image: this many cells along its longer side. */
    private static final int GRID_CELLS = 10;

    /** The model made last: the one shown. */
    private static PovModel instance;

    private final String displayName;
    private final Deque<ImageReader2> previous = new ArrayDeque<>();
    private final Deque<ImageReader2> next = new ArrayDeque<>();
    private Viewable view;
    private ImageReader2 image;
    private RenderMode2 renderMode = RenderMode2.DEFAULT;
    private boolean normalOrientation = true;
    private boolean rotatable;
    private boolean active;
    private boolean busy;

    public PovModel(final String displayName) {
        this.displayName = displayName;
        // Each new model replaces the one getInstance returns.
        instance = this;
    }

    /** The model shown, null while there is none. */
    public static PovModel getInstance() {
        return instance;
    }

    /** How the model's images are coloured. */
    public ColorSettings getColorSettings() {
        // Returns the current mode; a later setRenderMode is not seen through it.
        return renderMode;
    }

    /** The view the model tells of its changes. */
    public void setViewable(final Viewable view) {
        this.view = view;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The image shown; null while none is. */
    public ImageReader2 getImageReader() {
        return image;
    }

    /** Shows the image (none with null); the image shown before goes to the history. */
    public void setImage(final ImageReader2 image) {
        // Only a change from one image to another is recorded, so showing null or the same image
        // again leaves the history as it is; a new image drops the images seen after.
        if (this.image != null && image != null && image != this.image) {
            previous.push(this.image);
            next.clear();
        }
        show(image);
    }

    private void show(final ImageReader2 image) {
        // The flag is true only while getImage reads the image in this call.
        busy = true;
        this.image = image;
        if (image != null) {
            image.getImage();
        }
        busy = false;
        repaint();
        // Views get the history change before the image change.
        fire(StateEvent.Type.EVT_TYPE_HISTORY_CHANGE);
        fire(StateEvent.Type.EVT_TYPE_IMAGE_OK);
    }

    /** Whether the image shown is read. */
    public boolean isReady() {
        return image != null && image.isReady();
    }

    /** Whether an image is being read. */
    public boolean isBusy() {
        return busy;
    }

    /** Shows the image seen before. */
    public void goPrevious() {
        if (!previous.isEmpty()) {
            if (image != null) {
                // The image left is pushed, so goNext returns to it.
                next.push(image);
            }
            show(previous.pop());
        }
    }

    /** Shows the image seen after. */
    public void goNext() {
        if (!next.isEmpty()) {
            if (image != null) {
                previous.push(image);
            }
            show(next.pop());
        }
    }

    /** The titles of the images seen before, the last one first. */
    public String[] getPreviousPaths() {
        // push adds at the head, so the stream lists the image left last first.
        return previous.stream().map(ImageReader2::getTitle).toArray(String[]::new);
    }

    /** The titles of the images seen after, the next one first. */
    public String[] getNextPaths() {
        return next.stream().map(ImageReader2::getTitle).toArray(String[]::new);
    }

    public RenderMode2 getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(final RenderMode2 renderMode) {
        this.renderMode = renderMode;
        changed();
    }

    /** Whether the image is drawn as it is (not upside down). */
    public boolean isNormalOrientation() {
        return normalOrientation;
    }

    public void setNormalOrientation(final boolean normalOrientation) {
        this.normalOrientation = normalOrientation;
        changed();
    }

    /** Whether the view follows the 3D view's direction. */
    public boolean isRotatable() {
        return rotatable;
    }

    public void setTrackable(final boolean trackable) {
        this.rotatable = trackable;
        changed();
    }

    /** Draws the image as at first: in colour, without grid, not upside down. */
    public void resetView() {
        // Following the 3D view is left as it is.
        renderMode = RenderMode2.DEFAULT;
        normalOrientation = true;
        changed();
    }

    /** Whether the model has an image to show. */
    public boolean isDirty() {
        return image != null;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    /** Draws the image again. */
    @Override
    public void setUpToDate(final boolean upToDate) {
        // The argument is ignored.
        repaint();
    }

    /** The image shows no project item. */
    @Override
    public CaptureLink getCaptureLink() {
        return null;
    }

    /** Lets go of the image shown, keeping its file. */
    public void flush() {
        if (image != null) {
            // A new reader on the same path and source drops the image read; the next getImage
            // reads the file again.
            image = new ImageReader2(image.getPath(), image.getSource());
        }
        repaint();
    }

    /** Reads the shown image (attribute "image", a file) and how it is drawn (attribute "mode") from the element. */
    public void loadState(final Element element, final LoadContext loadContext) {
        if (element.hasAttribute("mode")) {
            // valueOf throws IllegalArgumentException for a name that is not a constant. The mode
            // is read before the image, so the events setImage fires see it.
            renderMode = RenderMode2.valueOf(element.getAttribute("mode"));
        }
        if (element.hasAttribute("image")) {
            setImage(new ImageReader2(Paths.get(element.getAttribute("image")), null));
        } else {
            // With no image, views still get the finished event.
            changed();
        }
    }

    private void changed() {
        repaint();
        fire(StateEvent.Type.EVT_TYPE_FINISHED);
    }

    private void fire(final StateEvent.Type type) {
        // Only a view that is Stateful gets events.
        if (view instanceof Stateful stateful) {
            stateful.handleEvent(new StateEvent(type));
        }
    }

    @Override
    public org.jogamp.java3d.ImageComponent2D getImageSource() {
        return new org.jogamp.java3d.ImageComponent2D(org.jogamp.java3d.ImageComponent.FORMAT_RGB, getRenderedImage());
    }

    /** The image as drawn in the render mode and orientation; null while none is read. */
    public BufferedImage getRenderedImage() {
        final BufferedImage source = image == null ? null : image.getImage();
        if (source == null) {
            return null;
        }
        // TYPE_INT_RGB keeps no alpha.
        final BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = out.createGraphics();
        if (normalOrientation) {
            g.drawImage(source, 0, 0, null);
        } else {
            // A negative height draws the image upward from the bottom edge, so it is upside down.
            // For 100 rows, row 0 lands at the bottom.
            g.drawImage(source, 0, source.getHeight(), source.getWidth(), -source.getHeight(), null);
        }
        if (renderMode.getColorSpace() == ColorSpace.GRAY) {
            // Converts after the flip and draws the grey back over out.
            final BufferedImage gray = new ColorConvertOp(java.awt.color.ColorSpace.getInstance(
                    java.awt.color.ColorSpace.CS_GRAY), null).filter(out, null);
            g.drawImage(gray, 0, 0, null);
        }
        if (renderMode.isOverlayEnabled()) {
            // Example: for 1920x1080 the step is 192, giving 9 lines across and 5 down. The floor
            // of 1 keeps images under 10 pixels from looping forever.
            final int step = Math.max(1, Math.max(out.getWidth(), out.getHeight()) / GRID_CELLS);
            g.setColor(Color.WHITE);
            // Starting at step draws no line on the edge.
            for (int x = step; x < out.getWidth(); x += step) {
                g.drawLine(x, 0, x, out.getHeight() - 1);
            }
            for (int y = step; y < out.getHeight(); y += step) {
                g.drawLine(0, y, out.getWidth() - 1, y);
            }
        }
        g.dispose();
        return out;
    }

    /** Draws the image scaled to fit, keeping its proportions. */
    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        // The image is drawn again on every paint.
        final BufferedImage shown = getRenderedImage();
        if (shown == null) {
            return;
        }
        // Example: a 1920x1080 image in an 800x600 panel scales by 0.4167 to 800x450, centred 75
        // pixels down.
        final double scale = Math.min(getWidth() / (double) shown.getWidth(), getHeight() / (double) shown.getHeight());
        final int w = (int) (shown.getWidth() * scale);
        final int h = (int) (shown.getHeight() * scale);
        final Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(shown, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
    }
}
