/*
 * Closes the given window by disposing it, without applying anything to the table mouse listener
 * it is handed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/** Closes the keyframe type window without changing the type. */
class CloseFrameListener implements ActionListener {

    final TableMouseListener listener;
    private final JFrame frame;

    CloseFrameListener(final TableMouseListener listener, final JFrame frame) {
        this.listener = listener;
        this.frame = frame;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Disposing releases the window's native resources as well as hiding it.
        frame.dispose();
    }
}
