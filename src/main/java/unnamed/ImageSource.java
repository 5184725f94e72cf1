package unnamed;

/** A log of result entries. */
public class ImageSource {

    /** The tag of the statistics reported while a model is read. */
    public static final String TAG = "statistics";

    /** Reports an error entry: its title and message. */
    public void reportError(final String title, final String message) {
        Log.logger.error(title + ": " + message);
    }
}
