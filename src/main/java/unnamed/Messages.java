package unnamed;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * UI text by key: a message key (with its arguments) and the one lookup over the bundle {@code messages.properties},
 * in I18n's locale. A key the bundle lacks is shown as itself.
 */
public class Messages {

    private static final String BUNDLE_NAME = "messages";

    /** The name of the program's text bundle. */
    public static final String defaultBundle = BUNDLE_NAME;

    /** The program's title. */
    public static final Messages TITLE = new Messages("app.title");

    /** No text: for a widget whose label stands beside it. */
    public static final Messages defaultText = new Messages("");

    /** The name of the bundle the texts come from. */
    public static final String BUNDLE = BUNDLE_NAME;

    /** The level of plain status messages. */
    public static final MessageLevel DEFAULT_LEVEL = MessageLevel.INFO;

    private final String key;
    private final Object[] args;

    /** Writes a text to the log. */
    public static void print(final String text) {
        Log.logger.info(text);
    }

    public Messages(final String key, final Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    /** The text of a key, formatted with the arguments when there are any. */
    public static String get(final String key, final Object... args) {
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE_NAME, I18n.getLocale()).getString(key);
        } catch (MissingResourceException e) {
            text = key;
        }
        return args == null || args.length == 0 ? text : new MessageFormat(text, I18n.getLocale()).format(args);
    }

    /** Whether the bundle has a text for the key. */
    public static boolean isValid(final String key) {
        return ResourceBundle.getBundle(BUNDLE_NAME, I18n.getLocale()).containsKey(key);
    }

    /** This text as it reads now, in the current language (a new language no longer changes it). */
    public Messages resolve() {
        return new Messages(toString());
    }

    /** Whether the text shows even where a tool's messages are turned off: no text is marked so. */
    public boolean isImportant() {
        return false;
    }

    /** The key of this text's tooltip. */
    public Messages tooltip() {
        return new Messages(key + ".tooltip", args);
    }

    @Override
    public String toString() {
        if (key == null) { // new Messages(null, text): the text as it is
            return args.length == 0 ? "" : String.valueOf(args[0]);
        }
        return get(key, args);
    }
}
