package unnamed;

import java.util.Observable;
import java.util.Observer;

/** A unit or precision changed in the preferences window's units panel: the preferences are modified. */
class ShowListener implements Observer {

    private final PreferencesDialog dialog;

    ShowListener(final PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void update(final Observable source, final Object unit) {
        dialog.markModified();
    }
}
