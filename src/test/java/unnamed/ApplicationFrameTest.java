package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ApplicationFrameTest {

    @Test
    void theDesktopContextShowsTheMainFrameWhoseLogItemShowsTheLogAndWhoseClosingEndsTheProgram() throws Exception {
        final AtomicBoolean shutDown = new AtomicBoolean();
        // shutdown is replaced so the test sees that closing the frame reaches it, without the
        // context's own shutdown running.
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
                shutDown.set(true);
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = assertInstanceOf(ApplicationFrame.class, Scene.getInstance().getFrame());
        assertTrue(context.isActive());
        // Logged before the log is opened, and looked for in its text below.
        Log.logger.info("main frame test marker");

        SwingUtilities.invokeAndWait(() -> {
            assertTrue(frame.isVisible());
            assertEquals("Program", frame.getTitle());
            // Help is expected as the fifth menu, index 4; its first item opens the log dialog.
            final JMenu help = frame.getJMenuBar().getMenu(4);
            assertEquals("Help", help.getText());
            help.getItem(0).doClick();
            StageStatusMessage.sendDetectFail();
        });
        // A second invokeAndWait lets the events queued by the click and the message run before
        // the dialog and the status line are looked at.
        SwingUtilities.invokeAndWait(() -> {
            LogDialog log = null;
            for (Window window : frame.getOwnedWindows()) {
                if (window instanceof LogDialog dialog && dialog.isVisible()) {
                    log = dialog;
                }
            }
            assertTrue(log.textPane.getText().contains("main frame test marker"));
            // a tool's message shows in the main frame's status line
            assertEquals("Nothing was detected", ((javax.swing.JLabel) ((java.awt.BorderLayout) frame.getContentPane()
                    .getLayout()).getLayoutComponent(java.awt.BorderLayout.SOUTH)).getText());
            log.dispose();
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        });
        // dispatchEvent runs the closing at once, so shutdown has been called by now.
        assertTrue(shutDown.get());
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
