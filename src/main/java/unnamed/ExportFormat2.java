package unnamed;

/** The program's licensed features. */
public enum ExportFormat2 {

    /** Icons drawn from tinted SVG files rather than PNG files. */
    SVGIconDisplay;

    /** Whether the licence grants the feature: no licence grants any in this build. */
    public boolean isEnabled() {
        return false;
    }
}
