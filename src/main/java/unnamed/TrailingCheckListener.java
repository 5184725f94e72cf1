package unnamed;

/** Writes the dialog's display settings to the current document when the italic labels check box changes. */
class TrailingCheckListener extends DisplaySettingsListener {

    TrailingCheckListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
