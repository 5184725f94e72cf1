package unnamed;

/** The model of a point-of-view image display: the images seen from a point and how they are drawn. */
public abstract class PovModel {

    /** How the images are coloured. */
    public interface ColorSettings {

        /** The colours the images are drawn in. */
        ColorSpace getColorSpace();
    }

    /** The model made last: the one shown. */
    private static PovModel instance;

    protected PovModel() {
        instance = this;
    }

    /** The model shown, null while there is none. */
    public static PovModel getInstance() {
        return instance;
    }

    /** How the model's images are coloured. */
    public abstract ColorSettings getColorSettings();
}
