package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;

/** A click on a colour swatch opens the colour dialog; the colour chosen there becomes the swatch's. */
public class ColorPickAction extends MouseAdapter {

    private final Component owner;
    private final Color initial;
    private final String title;
    private final ColorChooser chooser;

    /** @param initial the colour the dialog starts with; null for the swatch's own */
    public ColorPickAction(final Component owner, final Color initial, final String title, final ColorChooser chooser) {
        this.owner = owner;
        this.initial = initial;
        this.title = title;
        this.chooser = chooser;
    }

    @Override
    public void mouseClicked(final MouseEvent event) {
        final Color color = JColorChooser.showDialog(owner, title, initial != null ? initial : chooser.getColor());
        if (color != null) {
            chooser.setColor(color);
        }
    }
}
