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
        if (colorListeners != null) {
            final javax.swing.event.ChangeEvent event = new javax.swing.event.ChangeEvent(this);
            colorListeners.forEach(l -> l.stateChanged(event));
        }
    }

    private java.util.List<javax.swing.event.ChangeListener> colorListeners;

    /** Tells the listener of each new colour; a swatch with listeners lets the user choose its colour with a click. */
    public void addColorListener(final javax.swing.event.ChangeListener listener) {
        if (colorListeners == null) {
            colorListeners = new java.util.ArrayList<>();
            addMouseListener(new ColorPickAction(this, null, null, this));
        }
        colorListeners.add(listener);
    }

    /** Lets the listener handle clicks on the swatch. */
    public void setChooserListener(final MouseListener listener) {
        addMouseListener(listener);
    }
}
