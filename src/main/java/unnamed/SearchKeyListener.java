package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Searches again as the search field's text is typed. */
public class SearchKeyListener extends KeyAdapter {

    private final SearchField field;

    public SearchKeyListener(final SearchField field) {
        this.field = field;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        field.onTextChanged();
    }
}
