package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The program's licence dialogs. */
public final class Dialogs {

    private Dialogs() {
    }

    /** Opens the licence window (ActivationDialog) on the settings' licence, modal over the owner's window. */
    public static void showActivationDialog(final Component owner, final Settings settings) {
        final Window window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        new ActivationDialog(window, settings).setVisible(true);
    }

    /** Tells the user, as the licence window closes, that no licensed edition is held: licensed features stay closed. */
    public static void open(final Window owner) {
        JOptionPane.showMessageDialog(owner, Messages.get("license.unlicensed"),
                Messages.get("license.activation.title"), JOptionPane.INFORMATION_MESSAGE);
    }
}
