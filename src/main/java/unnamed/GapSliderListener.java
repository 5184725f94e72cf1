package unnamed;

/** Writes the dialog's display settings to the current document when the marker offset slider changes. */
class GapSliderListener extends DisplaySettingsListener {

    GapSliderListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
