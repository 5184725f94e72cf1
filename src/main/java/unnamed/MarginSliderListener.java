package unnamed;

/** Writes the dialog's display settings to the current document when the maximum marker size slider changes. */
class MarginSliderListener extends DisplaySettingsListener {

    MarginSliderListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
