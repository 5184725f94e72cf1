package e;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;

import unnamed.IconLoader;

/** Icons and paints of the overlay widgets. */
public final class ImageLoader {

    /**
     * Only static helpers; no instances.
     */
    private ImageLoader() {
    }

    /** The icon at the path of the program's icons, as a square of the size; owner is the widget or device showing it. */
    public static Image2 loadIcon(final Path path, final int size, final Object owner) {
        // A new ARGB image is fully transparent, so an icon that fails to load still gives a clear
        // square of the size and never null.
        final BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        final ImageIcon icon = IconLoader.loadIconFromPath(path, size);
        if (icon != null) {
            final Graphics2D g = image.createGraphics();
            // Scales the icon to size by size, whatever its own dimensions.
            g.drawImage(icon.getImage(), 0, 0, size, size, null);
            g.dispose();
        }
        return new Image2(image);
    }

    /** Gives the background its colour. */
    public static void setColor(final ColorFill fill, final Color color) {
        fill.color = color;
    }

    /** A paint that is the first one while the state holds, the second one otherwise. */
    public static Paint conditionalPaint(final Paint whenTrue, final Paint whenFalse, final BooleanSupplier state) {
        return new Paint() {
            private Paint current() {
                // The state is read on every call, so the paint follows it without being set
                // again; each draw uses the state of that moment.
                return state.getAsBoolean() ? whenTrue : whenFalse;
            }

            @Override
            public PaintContext createContext(final ColorModel cm, final Rectangle deviceBounds,
                    final Rectangle2D userBounds, final AffineTransform xform, final RenderingHints hints) {
                return current().createContext(cm, deviceBounds, userBounds, xform, hints);
            }

            @Override
            public int getTransparency() {
                return current().getTransparency();
            }
        };
    }

    /** The button's icon. */
    public static void setIcon(final ToolButton button, final Paint icon) {
        button.icon = icon;
    }

    /** The button's icon when hovered. */
    public static void setHoverIcon(final ToolButton button, final Paint icon) {
        button.hoverIcon = icon;
    }
}
