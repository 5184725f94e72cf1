package unnamed;

/** Opens point-of-view panels: the handler of {@link Command#CREATE_POV_WINDOW} (a node page's image link). */
public class PovWindows {

    private static int count;

    /** Makes the image the active one and shows it in a new panel docked in the context's main window. */
    public static PovPanel open(final AppContext2 context, final ImageReader2 image) {
        AppContext3.getImageManager().setActive(image);
        count++;
        final PovPanel panel = new PovPanel(context.getScene(), count, Messages.get("pov.title", count));
        panel.show();
        return panel;
    }
}
