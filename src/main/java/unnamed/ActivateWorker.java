package unnamed;

import javax.swing.SwingWorker;

/** Activates the licence of the licence window in the background, then shows the outcome in the window. */
public class ActivateWorker extends SwingWorker<Boolean, Void> {

    private final ActivationDialog dialog;

    public ActivateWorker(final ActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground() {
        return dialog.license.activate();
    }

    @Override
    protected void done() {
        dialog.refresh();
        dialog.errorLabel.setText(dialog.license.isActivated() ? " " : dialog.license.getErrorMessage());
        dialog.continueButton.setEnabled(true);
    }
}
