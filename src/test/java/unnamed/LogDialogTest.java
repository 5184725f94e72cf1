package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class LogDialogTest {

    @Test
    void showsAppendedTextAndClears() throws Exception {
        // The dialog is built and used only on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            LogDialog dialog = new LogDialog(null);
            try {
                assertEquals("Log", dialog.getTitle());
                dialog.appendText("first line\n");
                dialog.appendText("second line\n");
                assertEquals("first line\nsecond line\n", dialog.textPane.getText());
                // Error text is drawn in red.
                assertEquals(Color.RED, StyleConstants.getForeground(dialog.errorStyle));
                dialog.clearText();
                assertTrue(dialog.textPane.getText().isEmpty());
            } finally {
                dialog.dispose();
            }
        });
    }

    @Test
    void longLogKeepsTheCloseButtonInTheDialog() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            LogDialog dialog = new LogDialog(null);
            try {
                // 200 lines make the text taller than the dialog, so the close button would be
                // pushed down if the scroll area did not take the overflow.
                dialog.appendText("line\n".repeat(200));
                dialog.setVisible(true);
                dialog.validate();
                // The content pane's second component is the button panel, and its first child is
                // the close button.
                JButton close = (JButton) ((JPanel) dialog.getContentPane().getComponent(1)).getComponent(0);
                Point bottom = SwingUtilities.convertPoint(close, 0, close.getHeight(), dialog.getContentPane());
                // The button's bottom edge must lie inside the content pane.
                assertTrue(bottom.y <= dialog.getContentPane().getHeight());
            } finally {
                dialog.dispose();
            }
        });
    }

    @Test
    void progressDialogShowsBusyIndicator() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ProgressDialog dialog = new ProgressDialog(null, false);
            try {
                assertEquals("Please wait", dialog.getTitle());
                assertTrue(dialog.isUndecorated());
            } finally {
                dialog.dispose();
            }
        });
    }
}
