/*
 * Plain mutable holder for a label, colour, tooltip and three integer sizes.
 */
package unnamed;

import java.awt.Color;

class Style2 {
    public String label = "";
    public Color color = null;
    public String tooltip = "";
    public int width;
    public int height;
    public int weight;
}
