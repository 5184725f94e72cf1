package unnamed;

/** Writes the dialog's display settings to the current document when the line width slider changes. */
class HeightSliderListener extends DisplaySettingsListener {

    HeightSliderListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
