package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/** Gives the keyframe the type chosen in the item editor's type combo, shows it in its row and closes the window. */
class ApplyTypeListener implements ActionListener {

    final TableMouseListener listener;
    private final Component3 item;
    private final int row;
    private final JFrame frame;

    ApplyTypeListener(final TableMouseListener listener, final Component3 item, final int row, final JFrame frame) {
        this.listener = listener;
        this.item = item;
        this.row = row;
        this.frame = frame;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final String name = (String) listener.panel.typeCombo.getSelectedItem();
        item.type = listener.panel.columnsByName.get(name);
        listener.panel.tableModel.setValueAt(name == null ? "" : name, row, 2);
        frame.dispose();
    }
}
