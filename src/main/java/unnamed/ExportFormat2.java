package unnamed;

/** The program's licensed features. */
public enum ExportFormat2 {

    /** Icons drawn from tinted SVG files rather than PNG files. */
    SVGIconDisplay,

    /** The touch-screen edition: windows stay on top, fewer controls. */
    TOUCH_SCREEN,

    /** Safe mode: the program runs with reduced features (noted on the splash screen). */
    SafeMode,

    /** Opening a project from its project file (the file button of the project location dialog). */
    MSCREATOR;

    /** Whether the licence grants the feature: no licence grants any in this build. */
    public boolean isEnabled() {
        return false;
    }
}
