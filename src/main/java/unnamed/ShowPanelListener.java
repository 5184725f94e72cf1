/*
 * Shows the panel's detail dialog whenever an action fires; the event is ignored and nothing else
 * on the panel changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPanelListener implements ActionListener {
    final ItemEditorPanel panel;

    ShowPanelListener(ItemEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.detailDialog.setVisible(true);
    }
}
