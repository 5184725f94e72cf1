package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listens to the keyframe type combo; the type is taken when Apply is pressed. */
class TypeComboListener implements ActionListener {

    final TableMouseListener listener;

    TypeComboListener(final TableMouseListener listener) {
        this.listener = listener;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
