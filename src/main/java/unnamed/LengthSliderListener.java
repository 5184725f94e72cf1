package unnamed;

/** Writes the dialog's display settings to the current document when the label length slider changes. */
class LengthSliderListener extends DisplaySettingsListener {

    LengthSliderListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
