package unnamed;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * A colour swatch: it shows its colour, and a click on it lets the user choose another (see {@link ColorPickAction}).
 * Its static {@link #getTags()} and {@link #getNames()} are flow flags of the obfuscated build.
 */
public class ColorChooser extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The flow flag: null keeps the callers' loops on their normal path. */
    public static String[] getTags() {
        return null;
    }

    /** The flow flag: null keeps the callers on their normal path. */
    public static String[] getNames() {
        return null;
    }

    public Color getColor() {
        return getBackground();
    }

    public void setColor(final Color color) {
        setBackground(color);
    }

    /** Lets the listener handle clicks on the swatch. */
    public void setChooserListener(final MouseListener listener) {
        addMouseListener(listener);
    }
}
