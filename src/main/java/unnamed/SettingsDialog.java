/*
 * Asks the user for a set of whole numbers, one labelled spinner each, and returns them only if OK
 * was pressed. Each call to edit builds the fields and buttons, then shows the dialog. When the
 * dialog is modal, setVisible(true) waits until a button hides it. The OK handler sets the shared
 * accepted flag before hiding, and edit reads that flag afterwards to choose between the spinner
 * values and null.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/** A dialog that edits whole numbers, each between its minimum and maximum (the part list's two percentages). */
public class SettingsDialog extends JDialog {

    private final Component owner;
    private JSpinner[] spinners;
    private boolean accepted;

    public SettingsDialog(final String title, final boolean modal, final String helpKey, final Component owner) {
        // The owner itself when it is a window, else the window that contains it, else no owner
        // window at all.
        super(owner instanceof Window window ? window : owner == null ? null : SwingUtilities.getWindowAncestor(owner),
                title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        this.owner = owner;
    }

    /** Shows the values under their labels; the edited values when OK is pressed, null when cancelled. */
    public Integer[] edit(final String[] labels, final Integer[] values, final Integer[] min, final Integer[] max) {
        final JPanel fields = new JPanel(new GridLayout(labels.length, 2, 8, 4));
        spinners = new JSpinner[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // Each array needs at least labels.length entries. SpinnerNumberModel throws an
            // IllegalArgumentException when a value lies outside min..max. It steps by 1, so value
            // 50 with min 0 and max 100 spins to 49 or 51.
            spinners[i] = new JSpinner(new SpinnerNumberModel(values[i].intValue(), min[i].intValue(),
                    max[i].intValue(), 1));
            fields.add(new JLabel(labels[i]));
            fields.add(spinners[i]);
        }
        final JButton ok = new JButton(Messages.get("settingsdialog.ok"));
        // Hiding the dialog lets a modal setVisible(true) below return.
        ok.addActionListener(e -> {
            accepted = true;
            setVisible(false);
        });
        final JButton cancel = new JButton(Messages.get("settingsdialog.cancel"));
        cancel.addActionListener(e -> setVisible(false));
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
        // Cleared right before showing, so only an OK press during this showing gives a non-null
        // result.
        accepted = false;
        setVisible(true);
        // Cancel, or closing the window, which hides a JDialog by default, leaves accepted false.
        if (!accepted) {
            return null;
        }
        final Integer[] result = new Integer[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // The values come from the spinner models, so each stays within its min..max.
            result[i] = (Integer) spinners[i].getValue();
        }
        return result;
    }
}
