package unnamed;

/** Writes the dialog's display settings to the current document when the bold labels check box changes. */
class EnabledCheckListener extends DisplaySettingsListener {

    EnabledCheckListener(final SettingsDialog2 dialog) {
        super(dialog);
    }
}
