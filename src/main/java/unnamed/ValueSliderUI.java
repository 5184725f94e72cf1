package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.function.Function;

import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSliderUI;

/** A slider look whose thumb shows the slider's value, as written by a formatter. */
public class ValueSliderUI extends BasicSliderUI {

    /** Space between the value's text and the thumb's edge. */
    private static final int PADDING = 3;

    private Function<Integer, String> formatter;

    public ValueSliderUI(final JSlider slider) {
        super(slider);
    }

    /** Sets how the value is written; null writes the number. */
    public void setFormatter(final Function<Integer, String> formatter) {
        this.formatter = formatter;
        // The thumb's width depends on the formatted text, so the geometry is recomputed before
        // the repaint; otherwise the old thumb size would stay.
        calculateGeometry();
        slider.repaint();
    }

    private String format(final int value) {
        return formatter != null ? formatter.apply(value) : String.valueOf(value);
    }

    /** Wide enough for the longest of the minimum's and maximum's text. */
    @Override
    protected Dimension getThumbSize() {
        final Dimension size = super.getThumbSize();
        final FontMetrics metrics = slider.getFontMetrics(slider.getFont());
        // Only the two ends are measured, so the thumb keeps its size while the value moves; for
        // example, 0 to 100 sizes it for the text "100" plus 6 pixels.
        final int textWidth = Math.max(metrics.stringWidth(format(slider.getMinimum())),
                metrics.stringWidth(format(slider.getMaximum())));
        size.width = Math.max(size.width, textWidth + 2 * PADDING);
        size.height = Math.max(size.height, metrics.getHeight());
        return size;
    }

    @Override
    public void paintThumb(final Graphics g) {
        // Drawing on a copy keeps the hints, colour and font set here away from the rest of the
        // slider's painting; the copy is disposed at the end.
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(slider.getBackground());
        // Width and height less one keep the outline inside thumbRect; 6 is the corner arc.
        g2.fillRoundRect(thumbRect.x, thumbRect.y, thumbRect.width - 1, thumbRect.height - 1, 6, 6);
        g2.setColor(slider.isEnabled() ? slider.getForeground() : getShadowColor());
        g2.drawRoundRect(thumbRect.x, thumbRect.y, thumbRect.width - 1, thumbRect.height - 1, 6, 6);
        g2.setColor(slider.isEnabled() ? UIManager.getColor("Label.foreground") : getShadowColor());
        g2.setFont(slider.getFont());
        final FontMetrics metrics = g2.getFontMetrics();
        final String text = format(slider.getValue());
        // Centred text: a 40-pixel thumb and 22-pixel text start at x + 9; the baseline is the
        // centred line's top plus the ascent.
        g2.drawString(text, thumbRect.x + (thumbRect.width - metrics.stringWidth(text)) / 2,
                thumbRect.y + (thumbRect.height - metrics.getHeight()) / 2 + metrics.getAscent());
        g2.dispose();
    }
}
