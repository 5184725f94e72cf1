package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Another tab of the preferences window chosen: its tab icons follow. */
class TabChangeListener implements ChangeListener {

    private final PreferencesDialog dialog;

    TabChangeListener(final PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent event) {
        dialog.updateTabIcons();
    }
}
