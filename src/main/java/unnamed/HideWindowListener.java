/*
 * Hides the shared editor panel whenever an action fires; the event is ignored and no panel data
 * changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideWindowListener implements ActionListener {
    final ItemEditorPanel panel;

    HideWindowListener(ItemEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.setVisible(false);
    }
}
