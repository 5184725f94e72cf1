package e;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

import unnamed.CaptureDevice;
import unnamed.EventType;

/**
 * An overlay drawn over a view (a capture device): buttons and groups of them in a row or a column, on a rounded
 * background; the view draws it over its picture ({@link #draw(Graphics2D, Dimension)}) and hands it the mouse events
 * ({@link #handleMouseEvent(MouseEvent, Dimension)}).
 */
public class Widget extends Mode {

    /**
     * Space inside the background on every side, so it counts twice in each size.
     */
    private static final int PADDING = 3;

    /** The device the widget's buttons act on. */
    protected final CaptureDevice captureDevice;
    /** The colours of a button held down, hovered, and of the others. */
    protected Paint activeColor;
    protected Paint hoverColor;
    protected Paint inactiveColor;
    /** The space between the elements, in pixels. */
    protected int spacing = 2;
    /** The elements, in their order. */
    protected final List<Mode> children = new ArrayList<>();
    private ColorFill background;
    private ToolButton hovered;
    private ToolButton pressed;

    public Widget(final CaptureDevice captureDevice) {
        this.captureDevice = captureDevice;
    }

    /** The device the widget's buttons act on. */
    public CaptureDevice getCaptureDevice() {
        return captureDevice;
    }

    /** Adds a button, in the widget's colours. */
    public void addButton(final ToolButton button) {
        // The colours are copied when the button is added. Set the widget's colours first: later
        // changes do not reach buttons already added. Elements added by addElement keep their own
        // colours.
        button.activeColor = activeColor;
        button.hoverColor = hoverColor;
        button.inactiveColor = inactiveColor;
        children.add(button);
    }

    /** Adds an element as it is (a group, a toggle). */
    public void addElement(final Mode element) {
        children.add(element);
    }

    /** The widget's background: none until one is given. */
    public void setBackground(final ColorFill background) {
        this.background = background;
    }

    /** Whether the elements are laid out in a column; otherwise in a row. */
    protected boolean isVertical() {
        return true;
    }

    /** The mouse events the widget takes from the view, as a mask of {@link EventType#bit()}. */
    protected int getEventMask() {
        return EventType.EVT_TYPE_MOUSE_PRESSED.with(EventType.EVT_TYPE_MOUSE_RELEASED);
    }

    @Override
    public int getHeight() {
        if (!isShown()) {
            return 0;
        }
        // Example, vertical: buttons of 24, 24, a hidden one, 24, spacing 2 → 24+2+24+2+24 = 76,
        // height 82. The width is 24 + 6 = 30.
        return 2 * PADDING + (isVertical() ? sum(true) : max(true));
    }

    @Override
    public int getWidth() {
        if (!isShown()) {
            return 0;
        }
        return 2 * PADDING + (isVertical() ? max(false) : sum(false));
    }

    private int sum(final boolean heights) {
        int total = 0;
        for (final Mode child : children) {
            final int extent = heights ? child.getHeight() : child.getWidth();
            if (extent > 0) {
                // Hidden elements (extent 0) take no spacing; spacing goes only between shown
                // ones.
                total += total > 0 ? spacing + extent : extent;
            }
        }
        return total;
    }

    private int max(final boolean heights) {
        // With no elements the extent is 0, so an empty widget is 2 * PADDING across.
        return children.stream().mapToInt(child -> heights ? child.getHeight() : child.getWidth()).max().orElse(0);
    }

    /** The widget's shape in a view of the size: at the top left corner by default. */
    public RoundRectangle2D getShape(final Dimension area) {
        return new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 10.0, 10.0);
    }

    @Override
    void place(final int x, final int y) {
        super.place(x, y);
        int at = isVertical() ? y + PADDING : x + PADDING;
        for (final Mode child : children) {
            // centred across the row or column
            if (isVertical()) {
                // Integer division: an odd difference puts the element half a pixel toward the
                // left.
                child.place(x + (getWidth() - child.getWidth()) / 2, at);
                // A hidden element takes no room and no spacing.
                at += child.getHeight() > 0 ? child.getHeight() + spacing : 0;
            } else {
                child.place(at, y + (getHeight() - child.getHeight()) / 2);
                at += child.getWidth() > 0 ? child.getWidth() + spacing : 0;
            }
        }
    }

    @Override
    void paint(final Graphics2D g, final ToolButton hovered, final ToolButton pressed) {
        if (!isShown()) {
            return;
        }
        if (background != null) {
            g.setPaint(background.color);
            // Fills the bounds of the last place, so it needs a layout first.
            g.fill(new RoundRectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height, 10.0, 10.0));
        }
        for (final Mode child : children) {
            child.paint(g, hovered, pressed);
        }
    }

    @Override
    ToolButton find(final Point point) {
        if (!isShown()) {
            return null;
        }
        for (final Mode child : children) {
            // The first element in order that holds the point wins.
            final ToolButton found = child.find(point);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays the widget out in a view of the size, where its shape says. */
    private void layOut(final Dimension area) {
        final RoundRectangle2D shape = getShape(area);
        // Fractional positions of the shape are cut to whole pixels.
        place((int) shape.getX(), (int) shape.getY());
    }

    /** Draws the widget over a view of the size: its background (the inactive colour), then its elements. */
    public void draw(final Graphics2D g, final Dimension area) {
        if (!isShown()) {
            return;
        }
        // Laid out on every draw, so positions follow the area's size and what is shown now.
        layOut(area);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The inactive colour fills the shape only when there is no background.
        if (inactiveColor != null && background == null) {
            g.setPaint(inactiveColor);
            g.fill(getShape(area));
        }
        paint(g, hovered, pressed);
    }

    /**
     * Takes a mouse event of a view of the size: a button is held down on a press and runs when the mouse is released
     * over it; moving the mouse hovers the buttons. Whether the widget's look changed (the view draws it again).
     */
    public boolean handleMouseEvent(final MouseEvent event, final Dimension area) {
        if (!isShown()) {
            return false;
        }
        layOut(area);
        // Laid out again before hit testing, so the button found matches what was drawn for this
        // area.
        final ToolButton under = find(event.getPoint());
        final ToolButton wasHovered = hovered, wasPressed = pressed;
        // Hover follows every event, moves included.
        hovered = under;
        switch (event.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                // The press is taken only if the mask holds it. A release runs a button only if
                // the press on it was taken too.
                if ((getEventMask() & EventType.EVT_TYPE_MOUSE_PRESSED.bit()) != 0) {
                    // A press outside every button sets pressed to null.
                    pressed = under;
                    // A button whose last event is the press runs at once.
                    if (under != null && under.runsOn(EventType.EVT_TYPE_MOUSE_PRESSED)) {
                        under.run(event.getPoint());
                    }
                }
                break;
            case MouseEvent.MOUSE_RELEASED:
                if ((getEventMask() & EventType.EVT_TYPE_MOUSE_RELEASED.bit()) != 0) {
                    // Runs only over the button pressed, so dragging off it before release cancels
                    // the click.
                    if (under != null && under == pressed && under.runsOn(EventType.EVT_TYPE_MOUSE_RELEASED)) {
                        under.run(event.getPoint());
                    }
                    // Any release ends the hold.
                    pressed = null;
                }
                break;
            case MouseEvent.MOUSE_EXITED:
                hovered = null;
                break;
            default:
                break;
        }
        // After a release over a button this always returns true, so the view redraws.
        if (event.getID() == MouseEvent.MOUSE_RELEASED && under != null) {
            // the click may have opened or closed a group: the buttons moved
            layOut(area);
            hovered = find(event.getPoint());
            return true;
        }
        // Otherwise the view redraws only when the hover or the held button changed.
        return hovered != wasHovered || pressed != wasPressed;
    }
}
