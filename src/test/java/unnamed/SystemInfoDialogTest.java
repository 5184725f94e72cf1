package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SystemInfoDialogTest {

    @Test
    void helpAboutShowsTheVersionAndBuildAndEscapeClosesIt() throws Exception {
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) Scene.getInstance().getFrame();
        // The click is queued, not waited for. A dialog that blocks while shown therefore cannot
        // stall this thread.
        SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(4).getItem(1).doClick());

        SystemInfoDialog about = null;
        // Polls the frame's owned windows up to 100 times, 100 ms apart, which is about ten
        // seconds.
        for (int i = 0; i < 100 && about == null; i++) {
            Thread.sleep(100);
            for (Window window : frame.getOwnedWindows()) {
                if (window instanceof SystemInfoDialog dialog && dialog.isShowing()) {
                    about = dialog;
                }
            }
        }
        assertNotNull(about);
        final SystemInfoDialog dialog = about;
        SwingUtilities.invokeAndWait(() -> {
            final List<String> texts = new ArrayList<>();
            collectLabels(dialog.getContentPane(), texts);
            assertTrue(texts.contains("Version " + BuildInfo.version), texts.toString());
            assertTrue(texts.stream().anyMatch(text -> text != null && text.startsWith("Build: ")), texts.toString());
            // Escape is dispatched to the root pane, where the dialog's key handling is expected
            // to close it.
            dialog.getRootPane().dispatchEvent(new KeyEvent(dialog.getRootPane(), KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        });
        // Checked in a later EDT call, after anything the key handling queued has run.
        SwingUtilities.invokeAndWait(() -> assertFalse(dialog.isDisplayable()));
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private static void collectLabels(final Container container, final List<String> texts) {
        for (Component component : container.getComponents()) {
            // Labels are collected but not searched further, and other containers are searched.
            if (component instanceof JLabel label) {
                texts.add(label.getText());
            } else if (component instanceof Container child) {
                collectLabels(child, texts);
            }
        }
    }
}
