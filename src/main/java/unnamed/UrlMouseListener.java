/*
 * Turns a component into a link: hovering shows the hand cursor, and clicking opens a fixed page
 * with the current locale's language and country codes.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Locale;

/** A link label of the About dialog: opens its web page, in the current language, in the browser. */
class UrlMouseListener extends MouseAdapter {

    private final String page;

    UrlMouseListener(final SystemInfoDialog dialog, final String page) {
        this.page = page;
    }

    @Override
    public void mouseEntered(final MouseEvent event) {
        event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseClicked(final MouseEvent event) {
        final Locale locale = I18n.getLocale();
        try {
            SystemInfoDialog.openUrlWithParams(page, locale.getLanguage(), locale.getCountry());
        } catch (IOException | URISyntaxException e) {
            // A failure to open the page is only logged, so the click then does nothing visible.
            Log.logger.error(Log.stackTrace(e));
        }
    }
}
