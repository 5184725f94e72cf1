package unnamed;

import javax.swing.JComponent;

/** Makes the views that show or edit a model object. */
public final class ViewFactory {

    private ViewFactory() {
    }

    /** The view that edits the shape-detection parameters. */
    public static JComponent createView(final Config4 config) {
        return new SettingsPanel3();
    }
}
