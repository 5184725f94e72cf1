package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** The size of the screen; without a screen (headless) images are not limited by it. */
public final class DisplaySize {

    /** The screen the program runs on. */
    public static final DisplaySize current = new DisplaySize();

    private final Dimension size;

    private DisplaySize() {
        size = GraphicsEnvironment.isHeadless() ? new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE)
                : Toolkit.getDefaultToolkit().getScreenSize();
    }

    public int width() {
        return size.width;
    }

    public int height() {
        return size.height;
    }
}
