/*
 * Shows the tooltip text of whichever component fired the action in a message dialog over the
 * owner window, so one action can serve several help buttons.
 */
package unnamed;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** The help button of an editing window: shows the button's help text. */
@SuppressWarnings("serial")
public class HelpAction extends AbstractAction {

    private final JFrame owner;

    public HelpAction(final JFrame owner, final String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final Object source = e.getSource();
        // Sources that are not Swing components, or have no tooltip, give null text.
        final String text = source instanceof javax.swing.JComponent ? ((javax.swing.JComponent) source).getToolTipText() : null;
        JOptionPane.showMessageDialog(owner, text);
    }
}
