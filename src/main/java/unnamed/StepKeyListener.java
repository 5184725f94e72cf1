package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JFormattedTextField;
import javax.swing.text.Caret;

/** Sets a transform panel's spinner step from the digit at the caret after each key. */
public class StepKeyListener extends KeyAdapter {
    private final TransformPanel panel;

    public StepKeyListener(TransformPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // a new step size sets the field back to the spinner's value: what is typed, and its selection, stay
        final JFormattedTextField field = (JFormattedTextField) e.getComponent();
        final String text = field.getText();
        final Caret caret = field.getCaret();
        final int mark = caret.getMark();
        final int dot = caret.getDot();
        panel.updateStepSize();
        if (!text.equals(field.getText())) {
            field.setText(text);
        }
        caret.setDot(mark);
        caret.moveDot(dot);
    }
}
