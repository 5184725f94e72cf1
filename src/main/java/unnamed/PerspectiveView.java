package unnamed;

/** The 3D view of the scene; whether it draws in perspective is chosen in the settings dialog. */
public class PerspectiveView {

    /** Whether the views draw in perspective. */
    private static boolean toggled;

    /** Whether the views draw in perspective. */
    public static boolean isToggled() {
        return toggled;
    }

    /** Chooses whether the views draw in perspective. */
    public static void setToggled(final boolean toggled) {
        PerspectiveView.toggled = toggled;
    }
}
