package unnamed;

/** Writes the dialog's display settings to the current document when the text size slider changes. */
class DepthSliderListener extends DisplaySettingsListener {

    DepthSliderListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
