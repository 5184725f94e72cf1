package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileChoosersTest {

    @TempDir
    Path dir;

    @Test
    void saveDialogStartsWithTheNamedFileAndGivesTheChosenTypesExtension() throws Exception {
        final CompletableFuture<Path> chosen = new CompletableFuture<>();
        // The call returns only once the dialog is closed, so it runs later on the event thread
        // and hands its result back through the future.
        SwingUtilities.invokeLater(() -> chosen.complete(FileChooser.chooseFileAdvanced("Save", dir, "report", null,
                JFileChooser.FILES_ONLY, List.of(new CategoryFileFilter("Text", new ExtensionFileFilter("txt"))),
                true)));
        // Blocks the test thread until the dialog titled "Save" is showing, or fails after about
        // five seconds.
        final JFileChooser chooser = awaitChooser("Save");
        SwingUtilities.invokeAndWait(() -> {
            // The suggested name is bare, not yet placed in the folder, and already carries the
            // extension of the only file type, "txt".
            assertEquals(new File("report.txt"), chooser.getSelectedFile());
            assertEquals(dir.toFile(), chooser.getCurrentDirectory());
            chooser.setSelectedFile(dir.resolve("notes").toFile());
            chooser.approveSelection();
        });
        // The typed name "notes" comes back inside the folder with the chosen type's extension
        // added: notes becomes notes.txt.
        assertEquals(dir.resolve("notes.txt"), chosen.get(10, TimeUnit.SECONDS));
    }

    @Test
    void folderDialogIsSwingsAndGivesTheChosenFolder() throws Exception {
        final Path sub = Files.createDirectory(dir.resolve("sub"));
        final FileChooser2 dialog = FileChooser2.createDirectoryDialog(null, dir.toString(), "Folder");
        assertInstanceOf(SwingDirectoryChooser.class, dialog);
        SwingUtilities.invokeLater(dialog::open);
        final JFileChooser chooser = awaitChooser("Folder");
        awaitListed(chooser); // the chooser's own folder loading must not overwrite the choice afterwards
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(sub.toFile());
            chooser.approveSelection();
        });
        // The dialog's path is expected in canonical form, so the expected value is resolved the
        // same way.
        final String canonical = sub.toFile().getCanonicalPath();
        SwingUtilities.invokeAndWait(() -> assertEquals(canonical, dialog.getPath()));
    }

    @Test
    void pathFieldReportsEachTypedPathAndMarksOneThatNamesNoPath() throws Exception {
        final List<ChangeEvent> events = new ArrayList<>();
        // One-element array so the event-thread lambda can hand the panel to the later blocks.
        final FileChooserPanel[] panel = new FileChooserPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new FileChooserPanel(new DesktopUtil(dir.toString(), Path.class), "tip");
            panel[0].addChangeListener(events::add);
            panel[0].pathField.setText(dir.resolve("a.txt").toString());
        });
        // A separate event-thread task, so anything the field queued while the text was set has
        // run before the events are read.
        SwingUtilities.invokeAndWait(() -> {
            final PathChangeEvent event = (PathChangeEvent) events.get(0);
            // The old value is the folder the panel started with.
            assertEquals(dir.toString(), event.oldValue.toString());
            assertEquals(dir.resolve("a.txt"), event.newValue.toPath());
            // A gray border marks a text that names a path.
            assertEquals(Color.gray, ((LineBorder) panel[0].getBorder()).getLineColor());
            // A NUL character cannot occur in a path, so this text names none.
            panel[0].pathField.setText("a\0b");
        });
        SwingUtilities.invokeAndWait(() -> {
            // The invalid text is still reported as a change; only the border turns red.
            assertEquals(2, events.size());
            assertEquals(Color.red, ((LineBorder) panel[0].getBorder()).getLineColor());
        });
    }

    /**
     * Polls up to 100 times, 50 ms apart, for a showing dialog with exactly this title that holds
     * a file chooser.
     */
    private static JFileChooser awaitChooser(final String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isShowing() && title.equals(dialog.getTitle())) {
                    final JFileChooser chooser = find(dialog.getContentPane());
                    if (chooser != null) {
                        return chooser;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file chooser shown");
    }

    /**
     * Waits until the chooser's list has at least one entry; after about five seconds it gives up
     * without failing.
     */
    private static void awaitListed(final JFileChooser chooser) throws Exception {
        final boolean[] listed = new boolean[1];
        for (int i = 0; i < 100 && !listed[0]; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                final javax.swing.JList<?> list = findList(chooser);
                listed[0] = list != null && list.getModel().getSize() > 0;
            });
        }
    }

    private static javax.swing.JList<?> findList(final Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof javax.swing.JList<?> list) {
                return list;
            }
            // Depth-first: the subtree is searched twice on a hit, once to test and once to
            // return.
            if (component instanceof Container child && findList(child) != null) {
                return findList(child);
            }
        }
        return null;
    }

    private static JFileChooser find(final Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JFileChooser chooser) {
                return chooser;
            }
            if (component instanceof Container child && find(child) != null) {
                return find(child);
            }
        }
        return null;
    }
}
