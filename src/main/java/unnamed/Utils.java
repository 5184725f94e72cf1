package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Point3f;

/** Shared static helpers. */
public final class Utils {

    private Utils() {
    }

    /**
     * A box of a timeline: in the painting pass (isPass2) it is drawn with the composite (the translucent one
     * when the other is null), filled with the paint or else the fill colour, its edge drawn for
     * {@link DrawMode#FILLED_AND_HEDGE}; in either pass, whether the mouse point lies in it.
     */
    public static boolean drawBox(final boolean isPass2, final Point2i mouse, final Graphics2D g2d, final Point2d corner,
            final int width, final int height, final DrawMode mode, final Color fill, final Color border,
            final Paint paint, final BasicStroke stroke, final Composite composite, final Composite translucent) {
        final Rectangle box = new Rectangle((int) corner.x, (int) corner.y, width, height);
        if (isPass2 && g2d != null) {
            final Composite old = g2d.getComposite();
            final Composite use = composite != null ? composite : translucent;
            if (use != null) {
                g2d.setComposite(use);
            }
            g2d.setPaint(paint != null ? paint : fill);
            g2d.fill(box);
            g2d.setComposite(old);
            if (mode == DrawMode.FILLED_AND_HEDGE) {
                g2d.setColor(border);
                g2d.setStroke(stroke);
                g2d.draw(box);
            }
        }
        return mouse != null && box.contains(mouse.x, mouse.y);
    }

    /** The height of the text's capitals in the font. */
    public static float textHeight(final Graphics2D g2d, final String text, final Font font) {
        return font.getLineMetrics(text, g2d.getFontRenderContext()).getAscent();
    }

    /** Draws the text with its base line at the point, through the transform, outlined when asked. */
    public static void drawText(final Graphics2D g2d, final String text, final Point2d at, final Font font,
            final boolean outlined, final Color color, final Color outlineColor, final float outlineWidth,
            final float unused, final AffineTransform transform) {
        if (text.isEmpty()) {
            return;
        }
        final AffineTransform old = g2d.getTransform();
        g2d.transform(transform);
        final TextLayout layout = new TextLayout(text, font, g2d.getFontRenderContext());
        if (outlined) {
            g2d.setColor(outlineColor);
            g2d.setStroke(new BasicStroke(outlineWidth));
            g2d.draw(layout.getOutline(AffineTransform.getTranslateInstance(at.x, at.y)));
        }
        g2d.setColor(color);
        layout.draw(g2d, (float) at.x, (float) at.y);
        g2d.setTransform(old);
    }

    /** The image at the URL as a square icon of the given size, or null when it cannot be read. */
    public static ImageIcon loadIcon(final URL url, final int size) {
        try {
            final BufferedImage image = ImageIO.read(url);
            if (image == null) {
                Log.logger.warn("Not a readable image: " + url);
                return null;
            }
            return new ImageIcon(ImageWriter.scale(image, size, size));
        } catch (IOException e) {
            Log.logger.warn("Cannot read image " + url + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The point relative to the reference, each coordinate in the display setting's unit and decimals, separated by
     * spaces: "1.250 m 0.500 m 2.000 m".
     */
    public static String formatPoint(final Point3f point, final Point3f reference, final Unit unit) {
        final Point3f relative = new Point3f(point);
        relative.sub(reference);
        return unit.format(new Quantity<>(LengthUnit.PIVOT, relative.x), true) + " "
                + unit.format(new Quantity<>(LengthUnit.PIVOT, relative.y), true) + " "
                + unit.format(new Quantity<>(LengthUnit.PIVOT, relative.z), true);
    }

    /** The obfuscated build's flow flags: none are set, so callers keep their normal path. */
    public static int[] getFlags() {
        return null;
    }

    /** Draws the line between two world points as they show in the view, of the width (pixels); with no end, a dot of that size. */
    public static void drawLine(org.jogamp.vecmath.Point3d from, org.jogamp.vecmath.Point3d to, double width, Color color, Appearance3 view,
            Graphics2D g) {
        if (from == null || view == null || view.getCanvas() == null) {
            return;
        }
        Point2d a = PickUtil.toPixel(view.getCanvas(), from);
        g.setColor(color);
        if (to == null) {
            int d = (int) Math.max(1, Math.round(width));
            g.fillOval((int) Math.round(a.x) - d / 2, (int) Math.round(a.y) - d / 2, d, d);
            return;
        }
        Point2d b = PickUtil.toPixel(view.getCanvas(), to);
        java.awt.Stroke old = g.getStroke();
        g.setStroke(new BasicStroke((float) Math.max(1, width)));
        g.drawLine((int) Math.round(a.x), (int) Math.round(a.y), (int) Math.round(b.x), (int) Math.round(b.y));
        g.setStroke(old);
    }

    /** Draws the world points as a closed line in the colour, with a square marker of the size at each, in the fill colour. */
    public static void drawOutline(java.util.List<org.jogamp.vecmath.Point3d> points, int size, Appearance3 view, Graphics2D g, Color color,
            Color fillColor, boolean fill, boolean outline, Composite composite) {
        if (points == null || points.isEmpty()) {
            return;
        }
        Composite old = g.getComposite();
        g.setComposite(composite);
        g.setColor(color);
        Point2d last = PickUtil.toPixel(view.getCanvas(), points.get(points.size() - 1));
        for (org.jogamp.vecmath.Point3d point : points) {
            Point2d pixel = PickUtil.toPixel(view.getCanvas(), point);
            g.drawLine((int) Math.round(last.x), (int) Math.round(last.y), (int) Math.round(pixel.x), (int) Math.round(pixel.y));
            last = pixel;
        }
        g.setComposite(old);
        for (org.jogamp.vecmath.Point3d point : points) {
            drawMarker(point, size, view, g, 0, fillColor, fill, outline, composite);
        }
    }

    /** Draws a square marker, without label (see the next). */
    public static void drawMarker(org.jogamp.vecmath.Point3d point, int size, Appearance3 view, Graphics2D g, int colorIndex, Color color,
            boolean fill, boolean outline, Composite composite) {
        drawMarker(point, size, view, g, colorIndex, color, fill, outline, composite, false);
    }

    /** Draws a square marker of the size (pixels) where the world point shows in the view, filled and/or outlined in the colour. */
    public static void drawMarker(org.jogamp.vecmath.Point3d point, int size, Appearance3 view, Graphics2D g, int colorIndex, Color color,
            boolean fill, boolean outline, Composite composite, boolean label) {
        org.jogamp.vecmath.Point2d pixel = PickUtil.toPixel(view.getCanvas(), point);
        Composite old = g.getComposite();
        g.setComposite(composite);
        g.setColor(color);
        int x = (int) Math.round(pixel.x) - size / 2;
        int y = (int) Math.round(pixel.y) - size / 2;
        if (fill) {
            g.fillRect(x, y, size, size);
        }
        if (outline) {
            g.drawRect(x, y, size, size);
        }
        if (label) {
            g.drawString(String.valueOf(colorIndex), x + size + 2, y);
        }
        g.setComposite(old);
    }
}
