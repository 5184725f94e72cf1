/*
 * Action listener that holds an item editor panel but does nothing with any action event it
 * receives.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {

    final ItemEditorPanel panel;

    NoOpActionListener(ItemEditorPanel editor) {
        panel = editor;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
    }
}
