package unnamed;

/** A scan offered for import as a point of interest: its name, and whether it is shown. */
public interface ScanSource {

    String getName();

    /** Shows or hides the scan; {@code notify} tells the views. */
    void setState(boolean active, boolean notify);
}
