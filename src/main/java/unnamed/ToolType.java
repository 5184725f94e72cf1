package unnamed;

/** The drawing tools of the image editor ({@link ImageEditDialog}) and the settings each one offers. */
public enum ToolType {
    ARROWS(true, false, true, false),
    RECTANGLES(true, false, true, false),
    CIRCLES(true, false, true, false),
    TEXTS(false, true, true, true),
    NOTHING(false, false, false, false);

    private final boolean lineWidth;
    private final boolean fontSize;
    private final boolean primaryColor;
    private final boolean secondaryColor;

    ToolType(final boolean lineWidth, final boolean fontSize, final boolean primaryColor, final boolean secondaryColor) {
        this.lineWidth = lineWidth;
        this.fontSize = fontSize;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public boolean hasLineWidth() {
        return lineWidth;
    }

    public boolean hasFontSize() {
        return fontSize;
    }

    /** Whether the tool draws in the primary colour (lines, text). */
    public boolean hasPrimaryColor() {
        return primaryColor;
    }

    /** Whether the tool fills with the secondary colour (the text background). */
    public boolean hasSecondaryColor() {
        return secondaryColor;
    }

    /** Whether the tool has a menu of its own: none has. */
    public boolean hasMenu() {
        return false;
    }
}
