/*
 * Pairs a label fixed at construction with a folder string that setFolder can replace; neither
 * value is checked.
 */
package unnamed;

/** A user profile: its label and its data folder. */
public class ProfileStore {

    private final String label;
    private String folder;

    public ProfileStore(final String label, final String folder) {
        this.label = label;
        this.folder = folder;
    }

    public String getLabel() {
        return label;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(final String folder) {
        this.folder = folder;
    }
}
