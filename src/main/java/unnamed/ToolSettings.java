package unnamed;

import java.awt.Color;

/** The settings the image editor's tools draw with: line width, font size, line/text colour and text background. */
public class ToolSettings {
    public int lineWidth = 3;
    public int fontSize = 20;
    public Color primaryColor = Color.RED;
    public Color secondaryColor = new Color(255, 255, 255, 128);
}
