package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathPanelsTest {

    @TempDir
    Path dir;

    @Test
    void filePathPanelChecksTheTypedFileAndTellsItsListeners() throws Exception {
        final Path file = Files.writeString(dir.resolve("plan.txt"), "x");
        final Settings settings = new Settings(new ProfileStore("alice", dir.toString()), dir.resolve("logs").toString());
        final List<ChangeEvent> events = new ArrayList<>();
        // Swing parts are built and checked on the event thread. A failed assertion inside reaches
        // the test through invokeAndWait's exception, so the test still fails.
        SwingUtilities.invokeAndWait(() -> {
            final FilePathPanel panel = new FilePathPanel(null, null, settings, "Plan", "", "The plan file", true);
            panel.addPathListener(events::add);
            final JTextField field = find(panel, JTextField.class);

            // Text reaches the panel through the key release that type() sends. Each call is
            // expected to raise exactly one path event.
            type(field, file.toString());
            assertEquals(1, events.size());
            assertEquals(panel, events.get(0).getSource());
            assertEquals(file.toString(), panel.getValue());
            assertEquals("The file exists.", statusLabel(panel).getToolTipText());

            type(field, dir.resolve("missing.txt").toString());
            assertEquals(2, events.size());
            // A missing file still notifies the listeners. It also clears the value to "" and does
            // not keep the typed text.
            assertEquals("", panel.getValue());
            assertEquals("The file does not exist.", statusLabel(panel).getToolTipText());
        });
    }

    @Test
    void pathChooserPanelTakesATypedFolderAndValidatesPaths() throws Exception {
        final Path folder = Files.createDirectory(dir.resolve("out"));
        final List<ChangeEvent> events = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            final PathChooserPanel panel = new PathChooserPanel(null, null, dir.toString(), "Output", "", "The output folder",
                    false, false, false);
            panel.addValidationListener(events::add);
            // The typed text is expected to become the selection once the panel is in CUSTOM mode.
            panel.setMode(PathMode.CUSTOM);
            type(find(panel, JTextField.class), folder.toString());
            assertEquals(1, events.size());
            assertEquals(folder, panel.getSelectedPath());
            assertTrue(panel.selectedPathExists());
            // The folder was just created, so it has no entries.
            assertTrue(panel.isEmptyDirectory());

            final JTextField field = new JTextField(folder.toString());
            final JLabel status = new JLabel();
            // validatePath gives its verdict twice: as the return value and as the status label's
            // tooltip.
            assertTrue(PathChooserPanel.validatePath(field, status, "", "", true, false));
            assertEquals("The path exists.", status.getToolTipText());
            field.setText(dir.resolve("missing").toString());
            assertFalse(PathChooserPanel.validatePath(field, status, "", "", true, false));
            assertEquals("The path does not exist.", status.getToolTipText());
        });
    }

    /** Puts the text into the field as typing does: the text, then the release of the last key to the field's key listeners. */
    private static void type(final JTextField field, final String text) {
        field.setText(text);
        // The key code and character are arbitrary. Only a release is sent: no press and no typed
        // event.
        final KeyEvent release = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_T, 't');
        for (final KeyListener listener : field.getKeyListeners()) {
            listener.keyReleased(release);
        }
    }

    /** The label that shows the path's state: the one with an icon. */
    private static JLabel statusLabel(final Container panel) {
        // The first label carrying an icon is taken as the status label. A label without an icon
        // never matches.
        for (final JLabel label : all(panel, JLabel.class)) {
            if (label.getIcon() != null) {
                return label;
            }
        }
        throw new AssertionError("no status label");
    }

    /**
     * Throws IndexOutOfBoundsException when nothing matches. The first match in depth-first
     * component order wins.
     */
    private static <T> T find(final Container container, final Class<T> type) {
        return all(container, type).get(0);
    }

    private static <T> List<T> all(final Container container, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            // A matching component that is also a container is searched as well.
            if (component instanceof Container inner) {
                found.addAll(all(inner, type));
            }
        }
        return found;
    }
}
