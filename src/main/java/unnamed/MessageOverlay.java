package unnamed;

import java.awt.Color;

/** A message drawn over the 3D view at a position, in a colour. */
public class MessageOverlay extends OverlayNode {
    private final String message;
    private final int x;
    private final int y;
    private Color color = Color.white;

    public MessageOverlay(String message, int x, int y) {
        this.message = message;
        this.x = x;
        this.y = y;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return message;
    }
}
