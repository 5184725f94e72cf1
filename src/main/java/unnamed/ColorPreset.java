package unnamed;

/** A choice of the 3D view effect's strength: the values a preset applies. */
public interface ColorPreset {

    /** The intensity in percent, -100 to 100. */
    int getIntensity();

    /** The scale, before the panel's scale factor. */
    double getScale();

    /** The count of steps. */
    int getCount();
}
