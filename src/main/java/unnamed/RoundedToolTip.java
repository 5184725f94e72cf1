/*
 * Draws a tooltip as a filled, black-outlined rounded rectangle with white bold text, and widens
 * its preferred size so the inset shape and text fit. The font family name is computed once at
 * class load by a character XOR routine, and painting clears the opacity of a parent JComponent so
 * the area outside the rounded corners is not filled.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class RoundedToolTip extends JToolTip {

  /**
   * Computed once when the class loads and used as the family of the bold 12-point text font.
   */
  private static final String fontName = decode("8ZQG\u0012+");

  public RoundedToolTip() {
    super();
    // Non-opaque so Swing does not fill the rectangular bounds before paintComponent draws the
    // rounded shape.
    setOpaque(false);
  }

  /**
   * XORs each character with 70 combined with one of seven masks picked by index mod 7; the
   * do-while runs its body before testing the length, so an empty input would reach chars[0] past
   * its end.
   */
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 58;
          break;
        case 1:
          mask = 117;
          break;
        case 2:
          mask = 118;
          break;
        case 3:
          mask = 109;
          break;
        case 4:
          mask = 59;
          break;
        case 5:
          mask = 10;
          break;
        default:
          mask = 3;
          break;
      }
      chars[index] = (char) (chars[index] ^ (70 ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  @Override
  public void paintComponent(Graphics g) {
    Container parent = getParent();
    if (parent != null) {
      // Clearing the parent's opacity lets whatever lies beneath show through the cut-off corners
      // instead of the parent's background.
      if (parent instanceof JComponent) {
        JComponent parentCom = (JComponent) parent;
        if (parentCom.isOpaque()) {
          parentCom.setOpaque(false);
        }
      }
    }
    // Inset 4 px on every side, less 1 so the 2 px stroke stays inside; a 130x40 tooltip gives a
    // 121x31 shape starting at (4,4).
    RoundRectangle2D.Float round =
      new RoundRectangle2D.Float(
        4,
        4,
        getWidth() - 1 - 8,
        getHeight() - 1 - 8,
        15,
        15
      ); // filled round rectangle
    Graphics2D g2d = (Graphics2D) g;

    // antialiasing
    g2d.setRenderingHint(
      RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_ON
    );

    // background
    g2d.setColor(new Color(102, 162, 214)); // light blue
    g2d.fill(round);

    // border
    g2d.setColor(new Color(0, 0, 0)); // black
    g2d.setStroke(new BasicStroke(2));
    g2d.draw(round);

    // restore antialiasing
    g2d.setRenderingHint(
      RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_DEFAULT
    );

    String tipText = getTipText();
    if (tipText != null) {
      // Ascent comes from the font in place before the setFont call below; with height 40 and
      // ascent 12 the baseline lands at y=26.
      FontMetrics metrics = g2d.getFontMetrics();
      int height = metrics.getAscent();

      g2d.setColor(new Color(255, 255, 255)); // white
      g2d.setFont(new Font(
        fontName,
        Font.BOLD,
        12
      ));
      g2d.drawString(tipText, 13, (getHeight() + height) / 2);
    }
  }

  @Override
  public Dimension getPreferredSize() {
    // Adds 50 px of width and 20 px of height, so 80x20 becomes 130x40, leaving room for the inset
    // and the 13 px text indent.
    Dimension base = super.getPreferredSize();
    // Enlarge to make room for the rounded border.
    return new Dimension((int) base.getWidth() + (50), (int) base.getHeight() + (20));
  }

}
