package e;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/** An element of an overlay drawn over a view: shown or hidden, sized, placed by the widget that holds it. */
public abstract class Mode {

    /**
     * Elements start shown.
     */
    private boolean shown = true;

    /** Where the element was placed last, in the view's pixels. */
    protected final Rectangle bounds = new Rectangle();

    /** Whether the element is shown. */
    public boolean isShown() {
        return shown;
    }

    /** Shows or hides the element. */
    public void setShown(final boolean shown) {
        this.shown = shown;
    }

    /** The element's height; 0 while it is hidden. */
    public abstract int getHeight();

    /** The element's width; 0 while it is hidden. */
    public abstract int getWidth();

    /** Places the element with its top left corner at the point. */
    void place(final int x, final int y) {
        // Bounds take the size at the time of placing; a hidden element gets a 0 by 0 rectangle.
        bounds.setBounds(x, y, getWidth(), getHeight());
    }

    /** Draws the element where it was placed; hovered and pressed are the buttons under the mouse and held down. */
    abstract void paint(Graphics2D g, ToolButton hovered, ToolButton pressed);

    /** The shown button at the point, or null. */
    abstract ToolButton find(Point point);
}
