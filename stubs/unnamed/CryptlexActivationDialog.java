// Stand-in for the Cryptlex activation dialog (Cryptlex LexActivator, another vendor's licensing service that is not
// served anywhere): it activates and deactivates nothing, and says so.
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;

/** The activation request form of a Cryptlex licence: refuses, as the Cryptlex service is not available. */
public class CryptlexActivationDialog extends ShareDialog {

    private static final long serialVersionUID = 1L;

    public CryptlexActivationDialog(final JDialog dlg, final boolean isSpecial, final String detail,
            final String message, final AppContext4 appContext) {
        super(dlg, isSpecial, detail, message, appContext);
    }

    @Override
    protected void initContent(final boolean isSpecial, final String detail, final AppContext4 appContext) {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(Messages.get("activation.cryptlex.unavailable")), BorderLayout.CENTER);
        initButtons();
    }
}
