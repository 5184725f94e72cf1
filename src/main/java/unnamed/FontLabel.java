package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/** A form row's label. */
public class FontLabel extends JLabel {

    public FontLabel(final String text, final int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    /** Shows the text in the font. */
    public void applyFont(final Font font) {
        setFont(font);
    }
}
