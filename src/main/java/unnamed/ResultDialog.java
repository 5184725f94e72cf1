/*
 * Builds a modal dialog owned by the window of the given component. It shows a message above a
 * headerless, read-only two-column table, one row per log entry, with a Close button that disposes
 * the dialog. The constructor does all the building and layout, and the table is exposed through a
 * getter.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/** Shows the result of a task: a message over the entries of its log (title, text), with a Close button. */
public class ResultDialog extends JDialog {

    private final JTable table;
    private String helpKey;

    public ResultDialog(final String title, final String message, final List<String[]> entries, final Component owner) {
        // A Window owner is used as it is, any other component gives its enclosing window, and
        // null gives a dialog with no owner. APPLICATION_MODAL blocks input to the application's
        // other windows while the dialog shows.
        super(owner instanceof Window window ? window : owner == null ? null : SwingUtilities.getWindowAncestor(owner),
                title, ModalityType.APPLICATION_MODAL);
        final JLabel label = new JLabel(message);
        label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // Two empty column names fix the model at two columns, and overriding isCellEditable keeps
        // every cell read-only.
        final DefaultTableModel model = new DefaultTableModel(new Object[] {"", ""}, 0) {
            @Override
            public boolean isCellEditable(final int row, final int column) {
                return false;
            }
        };
        // Each entry array fills one row in order: title, then text.
        for (final String[] entry : entries) {
            model.addRow(entry);
        }
        table = new JTable(model);
        table.setTableHeader(null);
        final JButton close = new JButton(Messages.get("resultdialog.close"));
        close.addActionListener(e -> dispose());
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        getContentPane().add(label, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter activates Close.
        getRootPane().setDefaultButton(close);
        setSize(500, 300);
        setLocationRelativeTo(owner);
    }

    /** The help page of the result. */
    public void setHelpKey(final String helpKey) {
        this.helpKey = helpKey;
    }

    public JTable getTable() {
        return table;
    }
}
