package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DemoWindowsTest {

    @Test
    void messageFrameShowsTheMessageAndItsButtonClosesIt() throws Exception {
        MessageFrame.main(new String[0]);
        // await polls Window.getWindows for the shown frame, as main need not have shown it yet.
        final MessageFrame frame = await(MessageFrame.class);
        SwingUtilities.invokeAndWait(() -> {
            frame.setMessage("Disk <b>full</b>");
            final JTextPane pane = find(frame.getContentPane(), JTextPane.class);
            // The markup reaches the pane as HTML, not as escaped text.
            assertTrue(pane.getText().contains("<b>full</b>"), pane.getText());
            assertEquals("text/html", pane.getContentType());
            find(frame.getContentPane(), JButton.class).doClick();
            assertFalse(frame.isDisplayable());
        });
    }

    @Test
    void mainFramesSwatchTakesTheColourChosenInTheColourDialog() throws Exception {
        MainFrame.main(new String[0]);
        final MainFrame frame = await(MainFrame.class);
        final ColorChooser swatch = find(frame.getContentPane(), ColorChooser.class);
        // Queued rather than waited for: the click opens the colour dialog, and a modal one would
        // hold the caller until it closes.
        SwingUtilities.invokeLater(() -> swatch.dispatchEvent(new MouseEvent(swatch, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false)));
        final JDialog dialog = awaitDialog("Choose a colour");
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Choose a colour", dialog.getTitle());
            find(dialog.getContentPane(), JColorChooser.class).setColor(Color.MAGENTA);
            okButton(dialog.getContentPane()).doClick();
        });
        // Read in a later event-thread task than the OK click.
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(Color.MAGENTA, swatch.getColor());
            frame.dispose();
        });
    }

    @Test
    void theRouteEntryWaypointAndRecordWindowsOpenWholeAndFollowTheFocus() throws Exception {
        EditDialog.main(new String[0]);
        RouteDialog.main(new String[0]);
        TableDialog.main(new String[0]);
        RecordFrame.main(new String[0]);
        final Window[] windows = { await(RouteDialog.class), await(EditDialog.class), await(TableDialog.class),
                await(RecordFrame.class) };
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : windows) {
                // Focus is simulated by calling each listener directly, gained then lost, so every
                // window's focus handling runs without the windows really taking focus.
                for (WindowFocusListener listener : window.getWindowFocusListeners()) {
                    listener.windowGainedFocus(new WindowEvent(window, WindowEvent.WINDOW_GAINED_FOCUS));
                    listener.windowLostFocus(new WindowEvent(window, WindowEvent.WINDOW_LOST_FOCUS));
                }
            }
            assertEquals(windows[0].getPreferredSize(), windows[0].getSize()); // packed: Create and Cancel show
            // The table dialog opens with one row.
            assertEquals(1, find(((TableDialog) windows[2]).getContentPane(), JTable.class).getRowCount());
            button(((RecordFrame) windows[3]).getContentPane(), "Add entry").doClick();
            assertEquals(1, ((RecordFrame) windows[3]).table.getRowCount());
            button(((EditDialog) windows[1]).getContentPane(), "OK").doClick(); // a sequence of no editor
            assertEquals(1, ((EditDialog) windows[1]).session.getEntryCount());
            assertFalse(windows[1].isVisible());
            for (Window window : windows) {
                window.dispose();
            }
        });
    }

    @Test
    void theKeyframeAndMotionPathWindowsOpenWithAnItemTheirButtonsAct() throws Exception {
        ListFrame.main(new String[0]);
        final ListFrame path = await(ListFrame.class);
        Environment.getInstance().clearItems(); // the keyframe dialog lists the item its own start gives
        ItemPropertiesPanel.main(new String[0]);
        final KeyframeDialog keyframes = await(KeyframeDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            button(keyframes.getContentPane(), "Reset").doClick();
            button(keyframes.getContentPane(), "Groups...").doClick();
            button(keyframes.getContentPane(), "Add").doClick();
            assertEquals(1, find(keyframes.getContentPane(), JTable.class).getRowCount());
            button(path.getContentPane(), "Add point").doClick();
            button(path.getContentPane(), "Detailed position").doClick();
            assertEquals(1, path.table.getRowCount());
            // Every window is disposed, not only the two awaited, so nothing opened by these
            // clicks carries into other tests.
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Depth-first search by exact text; the first match or null.
     */
    private static JButton button(final Container container, final String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton button && text.equals(button.getText())) {
                return button;
            }
            if (component instanceof Container child && button(child, text) != null) {
                return button(child, text);
            }
        }
        return null;
    }

    private static JDialog awaitDialog(final String title) throws Exception {
        // Up to 100 polls of 50 ms: about 5 seconds.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isShowing() && title.equals(dialog.getTitle())) {
                    return dialog;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title + " shown");
    }

    /**
     * Any showing window of the type matches, so a window left over from another test could be
     * returned instead; each test disposes its own.
     */
    private static <T extends Window> T await(final Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Same search as button(container, "OK").
     */
    private static JButton okButton(final Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton button && "OK".equals(button.getText())) {
                return button;
            }
            if (component instanceof Container child && okButton(child) != null) {
                return okButton(child);
            }
        }
        return null;
    }

    /**
     * Depth-first; the first component of the type, or null.
     */
    private static <T extends Component> T find(final Container container, final Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container child) {
                final T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
