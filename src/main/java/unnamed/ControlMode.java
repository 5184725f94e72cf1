package unnamed;

/** The buttons and groups of buttons that {@link MoveControls} can show over a view. */
public enum ControlMode {
    MOVE_AROUND,
    MOVE_LEGACY,
    ZOOM,
    PROJECTION_CAMERA,
    RESET_VIEW,
    DISPLAY_POINT_CLOUD,
    HUMAN_HEIGHT,
    DISPLAY_STATIONS,
    SEPARATOR,
    LOCALIZE_ON_2D,
    SCREENSHOT,
    SWITCH_STATIONS,
    DISPLAY_AUTOLOAD,
    FOREIGN_STATIONS,
    FLY_WALK
}
