package e;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.geom.RoundRectangle2D;
import java.util.function.Consumer;

import unnamed.EventType;
import unnamed.MeasureLabel;
import unnamed.Messages;

/** A square button of an overlay: an icon (another when hovered) on its colour, a tooltip, and what a click runs. */
public class ToolButton extends Mode {

    private final int size;
    private final Color color;
    private final EventType[] events;
    Paint icon;
    Paint hoverIcon;
    private Messages tooltip;
    /**
     * By default a click does nothing.
     */
    private Consumer<MeasureLabel> action = label -> { };
    /** The widget's colours when the button is held down, hovered, and otherwise; none: the button's own. */
    Paint activeColor;
    Paint hoverColor;
    Paint inactiveColor;

    /** A button with its icon, its icon when hovered, its colour and tooltip, acting on the mouse events given. */
    public ToolButton(final Image2 icon, final Image2 hoverIcon, final Color color, final Messages tooltip,
            final EventType... events) {
        // The side is taken from the icon image's width only; the button is always square.
        this.size = icon.getImage().getWidth();
        this.icon = icon;
        this.hoverIcon = hoverIcon;
        this.color = color;
        this.tooltip = tooltip;
        this.events = events;
    }

    /** A button of the size whose icons are given later ({@link ImageLoader#setIcon}, {@link ImageLoader#setHoverIcon}). */
    public ToolButton(final int size, final Messages tooltip) {
        this.size = size;
        this.color = Color.DARK_GRAY;
        this.tooltip = tooltip;
        // Press then release: the button shows held on the press and runs on the release.
        this.events = new EventType[] { EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED };
    }

    /** What a click runs: it is given where the mouse was. */
    public void setAction(final Consumer<MeasureLabel> action) {
        this.action = action;
    }

    /** Changes the tooltip. */
    public void setTooltip(final Messages tooltip) {
        this.tooltip = tooltip;
    }

    /** Whether the button acts on the event: it runs on the last of its events, and shows itself held on the others. */
    boolean runsOn(final EventType event) {
        // Only the last event counts; with no events the button never runs.
        return events.length > 0 && events[events.length - 1] == event;
    }

    /** Runs the button's action for a click at the point. */
    void run(final Point point) {
        final MeasureLabel label = new MeasureLabel();
        label.x = point.x;
        label.y = point.y;
        label.single = true;
        action.accept(label);
    }

    @Override
    public int getHeight() {
        return isShown() ? size : 0;
    }

    @Override
    public int getWidth() {
        return isShown() ? size : 0;
    }

    @Override
    void paint(final Graphics2D g, final ToolButton hovered, final ToolButton pressed) {
        // The rounded square uses size, not the bounds' width.
        final RoundRectangle2D shape = new RoundRectangle2D.Double(bounds.x, bounds.y, size, size, 6, 6);
        g.setPaint(color);
        g.fill(shape);
        // Pressed wins over hovered; with no colour for the state, only the fill is drawn, with no
        // outline.
        final Paint state = this == pressed ? activeColor : this == hovered ? hoverColor : inactiveColor;
        if (state != null) {
            g.setPaint(state);
            g.draw(shape);
        }
        final Paint shown = this == hovered && hoverIcon != null ? hoverIcon : icon;
        if (shown != null) {
            // The icon paint is laid out from the origin of user space; translating puts its top
            // left on the button's corner. The translation is undone after, so later drawing is
            // not shifted.
            g.translate(bounds.x, bounds.y);
            g.setPaint(shown);
            g.fillRect(0, 0, size, size);
            g.translate(-bounds.x, -bounds.y);
        }
        if (this == hovered && tooltip != null) {
            final String text = tooltip.toString();
            // The box sits 4 pixels below the button, 18 high, with 4 pixels of padding; the
            // baseline is at 13. Example: text 60 wide gives a 68 by 18 box at (x, y + size + 4).
            g.setFont(g.getFont().deriveFont(Font.PLAIN, 12f));
            final int width = g.getFontMetrics().stringWidth(text);
            final int x = bounds.x, y = bounds.y + size + 4;
            // Black at 180 of 255 alpha, so the picture shows through.
            g.setPaint(new Color(0, 0, 0, 180));
            g.fillRect(x, y, width + 8, 18);
            g.setPaint(Color.WHITE);
            g.drawString(text, x + 4, y + 13);
        }
    }

    @Override
    ToolButton find(final Point point) {
        return isShown() && bounds.contains(point) ? this : null;
    }
}
