package unnamed;

/** A device that captures the 3D scene into a view of its own (a viewer of the application context). */
public interface CaptureDevice {

    /** Whether the devices load their content in the background (the cache settings keep it). */
    boolean asyncLoad = false;

    /** Marks the device's picture as current, or as to be drawn again. */
    void setUpToDate(boolean upToDate);

    /** The link to the project item the device shows, null while it shows none. */
    CaptureLink getCaptureLink();

    /** The device's current picture. */
    org.jogamp.java3d.ImageComponent2D getImageSource();

    /** The 3D view the device captures; null for a device without one. */
    default Appearance3 getAppearance() {
        return null;
    }

    /** The device's name, as the recording dialog lists it. */
    String getName();

    /** The camera of the device's 3D view; null for a device without one. */
    default PerspectiveView.Camera getCamera() {
        return null;
    }

    /** How the device's 3D view draws (its projection); null for a device without one. */
    default ViewRenderer getRenderer() {
        return null;
    }

    /** Puts the device's view back where it looked from at first. */
    default void resetView() {
        if (getCamera() != null) {
            getCamera().reset();
        }
    }

    /** Goes to the previous image (station) of the device; a device without images stays. */
    default void goPrevious() {
    }

    /** Goes to the next image (station) of the device; a device without images stays. */
    default void goNext() {
    }

    /** The image the device shows; null for a device that shows none. */
    default ImageReader2 getImageReader() {
        return null;
    }

    /** Whether the device shows what the overlay button of the mode switches (point clouds, stations, ...). */
    default boolean isShown(final ControlMode what) {
        return false;
    }

    /** Shows or hides what the overlay button of the mode switches; a device that shows none of them ignores it. */
    default void setShown(final ControlMode what, final boolean shown) {
    }

    /** Obfuscator flag: null keeps the plain path. */
    static String[] getSettings() {
        return null;
    }

    /** Obfuscator flag: null keeps the plain path. */
    static String[] getNameList() {
        return null;
    }

    /** The view mode with the stored name, or {@link ViewMode#DEFAULT} when no mode has it. */
    static ViewMode parseViewMode(final String name) {
        return CollectionUtil.parseEnum(ViewMode.class, name, ViewMode.DEFAULT);
    }
}
