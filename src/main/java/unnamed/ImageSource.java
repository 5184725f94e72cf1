package unnamed;

/** A log of result entries. */
public class ImageSource {

    /** The tag of the statistics reported while a model is read. */
    public static final String TAG = "statistics";

    /** The entries: each a title and a text. */
    private final java.util.List<String[]> entries = new java.util.ArrayList<>();

    public void add(final String title, final String text) {
        entries.add(new String[] {title, text});
    }

    public void clear() {
        entries.clear();
    }

    public java.util.List<String[]> getEntries() {
        return entries;
    }

    /** Reports an error entry: its title and message. */
    public void reportError(final String title, final String message) {
        Log.logger.error(title + ": " + message);
    }
}
