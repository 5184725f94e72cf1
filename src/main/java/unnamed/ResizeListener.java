/*
 * On each resize event it receives, revalidates the component given at construction and then
 * repaints it.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays a component out again when its size changes. */
class ResizeListener extends ComponentAdapter {

    private final Component component;

    ResizeListener(final Component component) {
        this.component = component;
    }

    @Override
    public void componentResized(final ComponentEvent e) {
        // Revalidating first lays the component out again, so the repaint shows the new layout.
        component.revalidate();
        component.repaint();
    }
}
