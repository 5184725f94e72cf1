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
    MSCREATOR,

    /** The 3D view and its settings tab. */
    view3D,

    /** The smart edition's reduced tool set: the refresh button of the creation toolbar. */
    SMART_ONLY,

    /** Viewing demolition (patch) renders: the devices tab of the settings dialog. */
    DEMOL_VIEW,

    /** Editing the demolition (patch) render profiles: the demo buttons of the devices tab. */
    DEMOL_EDIT,

    /** Segmentation of point clouds: the devices tab of the settings dialog. */
    CloudSegmentation,

    /** Building objects from detected shapes. */
    ObjectConstruction,

    /** The debugging tools. */
    DebugMode,

    /** Automatic detection of shapes in point clouds. */
    AutoDetection,

    /** The proof-of-concept features (e.g. the lighting tab of the settings dialog). */
    POCFeatures,

    /** Detection on circuit boards ("platine"): the automation buttons of the mode toolbar. */
    PLATINE_DETECTION,

    /** The extended keyframe editor: attaching and detaching a track's target, the node actions' short menu. */
    MY4D_EXTENDED,

    /** Creating objects from volumes: the volume options of the create palette. */
    VolumeObjectCreation,

    /** RF tags: the tag option of the create palette. */
    RFTAG,

    /** Files loaded with the project (autoload): the 3D view's button that shows or hides them. */
    ImportAutoload,

    /** Export to STEP files. */
    ExportFormat_STEP;

    /** Whether the licence grants the feature: no licence grants any in this build. */
    public boolean isEnabled() {
        return false;
    }

    /** The feature's name, as the edition choice lists it. */
    public String getLabel() {
        return name();
    }

    /** The feature's code, the first column of the feature table. */
    public String getPrefix() {
        return name();
    }

    /** The feature's label, the second column of the feature table. */
    public String getSuffix() {
        return getLabel();
    }

    /** Whether an edition holds the feature without a licence granting it: none does. */
    public boolean isSelectedByDefault() {
        return isEnabled();
    }

    /** Whether the feature can be used: only when the licence grants it. */
    public boolean isAvailable() {
        return isEnabled();
    }

    /** Whether the licence grants any of the features. */
    public static boolean anyEnabled(final ExportFormat2... features) {
        for (final ExportFormat2 feature : features) {
            if (feature.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
