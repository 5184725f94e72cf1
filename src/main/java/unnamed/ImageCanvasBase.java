/*
 * Shows an image through PreviewPanel and paints markers over it, keyed by layer index. The nodes
 * sit in a TreeMap, so update draws them in ascending index order, with higher layers over lower
 * ones. setImage keeps its own reference so that update can skip the markers while no image is
 * shown.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.TreeMap;

/** A {@link PreviewPanel} that draws markers ({@link ImageNode}) over its image, in layers. */
public class ImageCanvasBase extends PreviewPanel {

    private static final long serialVersionUID = 1L;

    private final Map<Integer, ImageNode> nodes = new TreeMap<>();
    private transient BufferedImage shown;

    public ImageCanvasBase(final BufferedImage image, final String colorDesc, final String coordDesc, final Color background) {
        super(image, colorDesc, coordDesc);
        this.shown = image;
        setBackground(background);
    }

    @Override
    public void setImage(final BufferedImage image) {
        this.shown = image;
        super.setImage(image);
    }

    /** Puts the node on layer {@code index}, replacing the one there; repaints when asked. */
    public void addNode(final int index, final ImageNode node, final boolean repaint) {
        // With repaint false, the change appears only at the next repaint, for example after
        // several addNode calls.
        nodes.put(index, node);
        if (repaint) {
            repaint();
        }
    }

    public void clearNodes() {
        nodes.clear();
        repaint();
    }

    @Override
    public void update(final Graphics g) {
        // The panel draws its own content first, so the markers land on top of it.
        super.update(g);
        if (shown == null) {
            return;
        }
        for (final ImageNode node : nodes.values()) {
            // Each node maps its pixel position to panel coordinates with the transform
            // getViewTransform returns at paint time.
            node.paint((Graphics2D) g, getViewTransform());
        }
    }
}
