/*
 * Measures string width and height with the font and render context copied from a Graphics2D at
 * construction, so later changes to that Graphics2D don't affect results.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class TextMeasurer {
   private Font font;
   private FontRenderContext fontRenderContext;

   public TextMeasurer(Graphics2D g2) {
      this.font = g2.getFont();
      this.fontRenderContext = g2.getFontRenderContext();
   }

   /**
    * Logical bounds: height is the font's line height, not the glyphs' ink extent, so it is the
    * same for any string.
    */
   private Rectangle2D bounds(String s) {
      return this.font.getStringBounds(s, this.fontRenderContext);
   }

   public double textWidth(String s) {
      return this.bounds(s).getWidth();
   }

   public double textHeight(String s) {
      return this.bounds(s).getHeight();
   }
}
