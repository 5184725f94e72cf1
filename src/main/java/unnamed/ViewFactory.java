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

    /** The view that shows an object: its text. */
    public static JComponent createView(final Container3 object) {
        return new javax.swing.JLabel(String.valueOf(object));
    }
}
