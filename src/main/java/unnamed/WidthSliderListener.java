package unnamed;

/** Writes the dialog's display settings to the current document when the width slider changes. */
class WidthSliderListener extends DisplaySettingsListener {

    WidthSliderListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
