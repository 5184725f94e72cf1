package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/** The program's licence dialogs. */
public final class Dialogs {

    private Dialogs() {
    }

    /**
     * Asks for the licence's activation. The activation dialog is not in the build yet, and the licence library
     * activates no licence: tells the user that the licence cannot be activated.
     */
    public static void showActivationDialog(final Component owner, final Settings settings) {
        JOptionPane.showMessageDialog(owner, Messages.get("license.activation.unavailable"),
                Messages.get("license.activation.title"), JOptionPane.ERROR_MESSAGE);
    }
}
