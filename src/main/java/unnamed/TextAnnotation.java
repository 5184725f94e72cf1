/*
 * A text annotation on the image editor's image, built either by setText or by clicking and
 * typing. While incomplete, a click places it, handleKey edits its text, and refresh keeps its box
 * colour and font size following the dialog. Once complete, moves and clicks go to the base
 * annotation. draw lays out the box on every call and keeps it for the outline.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A text on the image editor's image: a click places it, typed keys write it (backspace deletes), Enter completes it.
 * It is drawn in the primary colour on a box of the secondary colour.
 */
public class TextAnnotation extends Annotation {

    private final StringBuilder text = new StringBuilder();
    private Color background;
    private int fontSize;
    private int width;
    private Rectangle2D box;

    public TextAnnotation(final ImageEditDialog dialog) {
        super(dialog);
        background = dialog.getSecondaryColor();
        fontSize = dialog.getFontSize();
    }

    @Override
    public ToolType getType() {
        return ToolType.TEXTS;
    }

    @Override
    public int getCursorType() {
        return Cursor.TEXT_CURSOR;
    }

    /** Sets a complete text at the position (top left, image coordinates) in the colours. */
    public void setText(final String value, final Point2D position, final Color foreground, final Color back) {
        text.setLength(0);
        text.append(value);
        start = position;
        end = position;
        color = foreground;
        background = back;
        // A text set here is complete at once, so refresh no longer changes its colour or size.
        complete = true;
    }

    /** The least width of the text's box, in image pixels. */
    public void setWidth(final int width) {
        this.width = width;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Only a text still being typed follows the dialog's current box colour and font size; a
        // completed one keeps its own.
        if (!complete) {
            background = dialog.getSecondaryColor();
            fontSize = dialog.getFontSize();
        }
    }

    @Override
    public void moveTo(final Point2D point) {
        if (complete) {
            super.moveTo(point);
        }
    }

    @Override
    public void clickAt(final Point2D point) {
        if (complete) {
            super.clickAt(point);
        } else {
            // Until completion each click places the text anew at the clicked point.
            start = point;
            end = point;
        }
    }

    /** Writes the pressed key into the text being typed; true when the key was taken. */
    public boolean handleKey(final KeyEvent event) {
        if (start == null || complete) {
            // Keys are ignored before a click has placed the text and after it is complete,
            // leaving them to other handlers.
            return false;
        }
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on an empty text leaves it incomplete, yet the key still counts as taken.
            complete = text.length() > 0;
            if (complete) {
                dialog.selectTool(getType());
            }
        } else if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            if (text.length() > 0) {
                // Backspace on an empty text does nothing but is still taken.
                text.setLength(text.length() - 1);
            }
        } else if (event.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(event.getKeyChar())) {
            text.append(event.getKeyChar());
        } else {
            // Undefined and control characters are not taken.
            return false;
        }
        return true;
    }

    @Override
    protected Shape getOutline() {
        // Null until the first draw, since the box is laid out only there.
        return box;
    }

    @Override
    public void draw(final Graphics g, final AffineTransform view, final boolean highlighted) {
        if (start == null) {
            return;
        }
        // A copy of the graphics, so the view transform, font and hints do not leak to the caller;
        // disposed at the end.
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.transform(view);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(g2.getFont().deriveFont(Font.PLAIN, fontSize));
        final FontMetrics metrics = g2.getFontMetrics();
        final String shown = complete ? text.toString() : text + "|";
        // Three pixels pad each side of the text and two above and below. Example: text 40 px
        // wide, setWidth 0, gives a 46 px box; setWidth 100 gives 100. While typing, the shown
        // text ends with a "|" caret, which widens the box.
        box = new Rectangle2D.Double(start.getX(), start.getY(),
                Math.max(width, metrics.stringWidth(shown) + 6), metrics.getHeight() + 4);
        g2.setColor(background);
        g2.fill(box);
        g2.setColor(color);
        g2.drawString(shown, (float) start.getX() + 3, (float) start.getY() + 2 + metrics.getAscent());
        if (highlighted) {
            g2.draw(box);
        }
        g2.dispose();
    }
}
