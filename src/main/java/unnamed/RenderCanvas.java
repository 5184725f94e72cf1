/*
 * Extends the 3D canvas so that an optional widget is painted over each rendered frame. The widget
 * also receives the mouse presses, releases, moves and exits, and the view is redrawn whenever the
 * widget reports a change. A static array of sessions is shared by every instance, and the class
 * gives it three null slots when it loads.
 */
package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

public class RenderCanvas extends Canvas3D {
    private static Session[] slots;

    public static void setSlots(Session[] s) {
        slots = s;
    }

    public static Session[] getSlots() {
        return slots;
    }

    static {
        if (getSlots() == null)
            setSlots(new Session[3]);
    }

    public RenderCanvas(GraphicsConfiguration config) {
        super(config);
    }

    public RenderCanvas(GraphicsConfiguration config, boolean offScreen) {
        super(config, offScreen);
    }

    /** The buttons drawn over the picture; null: none. */
    private e.Widget overlay;

    /** Draws the widget over the picture and hands it the mouse. */
    public void setOverlay(final e.Widget overlay) {
        // Listeners are attached only while no overlay is set, so replacing one widget with
        // another keeps the listener already registered; the listener reads the field when each
        // event arrives.
        if (this.overlay == null) {
            final java.awt.event.MouseAdapter mouse = new java.awt.event.MouseAdapter() {
                @Override
                public void mousePressed(final java.awt.event.MouseEvent event) {
                    handle(event);
                }

                @Override
                public void mouseReleased(final java.awt.event.MouseEvent event) {
                    handle(event);
                }

                @Override
                public void mouseMoved(final java.awt.event.MouseEvent event) {
                    handle(event);
                }

                @Override
                public void mouseExited(final java.awt.event.MouseEvent event) {
                    handle(event);
                }
            };
            addMouseListener(mouse);
            addMouseMotionListener(mouse);
        }
        this.overlay = overlay;
    }

    public e.Widget getOverlay() {
        return overlay;
    }

    /** Hands the event to the overlay; when its look changed, the picture is drawn again. */
    private void handle(final java.awt.event.MouseEvent event) {
        // The short-circuit skips the widget when none is set, and skips the repaint when the
        // widget reports no change or the canvas has no view.
        if (overlay != null && overlay.handleMouseEvent(event, getSize()) && getView() != null) {
            getView().repaint();
        }
    }

    /** Draws the overlay over the rendered picture. */
    @Override
    public void postRender() {
        if (overlay != null) {
            final org.jogamp.java3d.J3DGraphics2D g = getGraphics2D();
            overlay.draw(g, getSize());
            // Passing false pushes the drawn overlay to the canvas without waiting for the flush
            // to finish.
            g.flush(false);
        }
    }
}
