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

    /** The entries as text, each formatted by the pattern (one %s), with its title before it when asked. */
    public String format(final String pattern, final boolean withTitles) {
        final StringBuilder text = new StringBuilder();
        for (final String[] entry : entries) {
            text.append(String.format(pattern, withTitles ? entry[0] + ": " + entry[1] : entry[1]));
        }
        return text.toString();
    }

    /** Reports an error entry: its title and message. */
    public void reportError(final String title, final String message) {
        Log.logger.error(title + ": " + message);
    }
}
