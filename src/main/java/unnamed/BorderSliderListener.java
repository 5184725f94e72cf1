package unnamed;

/** Writes the dialog's display settings to the current document when the minimum marker size slider changes. */
class BorderSliderListener extends DisplaySettingsListener {

    BorderSliderListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
