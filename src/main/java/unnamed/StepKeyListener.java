package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Sets a transform panel's spinner step from the digit at the caret after each key. */
public class StepKeyListener extends KeyAdapter {
    private final TransformPanel panel;

    public StepKeyListener(TransformPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        panel.updateStepSize();
    }
}
