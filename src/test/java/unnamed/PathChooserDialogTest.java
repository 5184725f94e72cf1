package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathChooserDialogTest {

    @Test
    void searchingAndChoosingAFileOfTheProjectGivesItsPath(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("models"));
        final Path pump = Files.createFile(dir.resolve("models").resolve("pump.obj"));
        Files.createFile(dir.resolve("readme.txt"));
        final DesktopContext app = new DesktopContext();
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        // The item's location becomes the dialog's initial selection, checked below.
        final ModelItem item = new ModelItem() {
            {
                location = "readme.txt";
            }
        };

        final AtomicReference<PathChooserDialog> dialog = new AtomicReference<>();
        final AtomicReference<ResourceItem> chosen = new AtomicReference<>();
        final CountDownLatch opened = new CountDownLatch(1);
        final CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> {
            // Built on the event thread; the listener signals when the window has actually opened.
            dialog.set(new PathChooserDialog(null, app, app.getAppSettings(), new ResourceLoader2(), item).initialize());
            dialog.get().addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(final WindowEvent e) {
                    opened.countDown();
                }
            });
        });
        // Posted rather than waited for, because showDialog blocks until the modal dialog closes.
        SwingUtilities.invokeLater(() -> {
            chosen.set(dialog.get().showDialog());
            closed.countDown();
        });
        assertTrue(opened.await(20, TimeUnit.SECONDS));

        SwingUtilities.invokeAndWait(() -> {
            final PathChooserDialog d = dialog.get();
            assertEquals("readme.txt", d.getSelection().getName());
            // The first text field found shows the project folder as an absolute, normalized path.
            assertEquals(dir.toAbsolutePath().normalize().toString(), find(d, javax.swing.JTextField.class, null).getText());

            final SearchField search = find(d, SearchField.class, null);
            search.textField.setText("pump");
            // A key release is sent after setting the text, which is what brings the filtered list
            // down to two rows.
            search.textField.dispatchEvent(new KeyEvent(search.textField, KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_P, 'p'));
            final ItemTreeTable table = d.treeTable;
            assertEquals(2, table.getRowCount());
            // Row 1 is the file pump.obj, as the chosen path below confirms.
            table.setRowSelectionInterval(1, 1);
            // The mouse release follows the row selection programmatically.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5,
                    1, false));
            // The button is matched by its action command, not its label.
            find(d, AbstractButton.class, "OK").doClick();
        });
        assertTrue(closed.await(20, TimeUnit.SECONDS));
        assertNotNull(chosen.get());
        assertEquals(pump.toAbsolutePath().normalize(), chosen.get().getPath());
        // The relative path is resolved against the project folder, so it has no leading folder
        // name.
        assertEquals(Path.of("models", "pump.obj"), chosen.get().getRelativePath());
        // After OK, the dialog is disposed, not just hidden.
        assertFalse(dialog.get().isDisplayable());
    }

    /** The first component of the type in the container (with the action command, for buttons). */
    private static <T extends Component> T find(final Container container, final Class<T> type, final String command) {
        // Depth-first; the first match wins. The cast to a button happens only when a command is
        // given, so pass a command only for button types.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)
                    && (command == null || command.equals(((AbstractButton) component).getActionCommand()))) {
                return type.cast(component);
            }
            if (component instanceof Container child) {
                final T found = find(child, type, command);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
