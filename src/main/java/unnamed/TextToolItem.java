/*
 * A text tool that asks for a text once its point is clicked and draws the text at that point; a
 * cancelled or empty answer draws nothing.
 */
package unnamed;

import java.util.List;

import javax.swing.JOptionPane;

import org.jogamp.vecmath.Point3d;

/** Text tool: a click asks for a text and writes it there. */
public class TextToolItem extends PointTool {

    public TextToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.text");
    }

    @Override
    protected int getPointCount() {
        // One point, so finish can read the first clicked point.
        return 1;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        final String text = JOptionPane.showInputDialog(view, Messages.get("tool.text.prompt"));
        // The input dialog returns null when cancelled.
        if (text != null && !text.isEmpty()) {
            draw(view, List.of(), text, clicked.get(0));
        }
    }
}
