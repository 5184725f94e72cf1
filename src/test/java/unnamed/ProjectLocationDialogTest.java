package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectLocationDialogTest {

    @TempDir
    Path tmp;

    /**
     * The constructor shows the modal dialog and only returns once it is closed. This reference is
     * therefore set only after closing, and await(closed::get) waits for the dialog to close.
     */
    private final AtomicReference<ProjectLocationDialog> closed = new AtomicReference<>();

    @AfterEach
    void restoreLanguage() {
        // I18n's locale is global, and one test switches it to German. It is reset so that the
        // other tests find English texts.
        I18n.setLocale(Locale.ENGLISH);
    }

    @Test
    void okCreatesTheProjectInTheChosenFolderAndRecordsItInTheRecentList() throws Exception {
        Path project = Files.createDirectories(tmp.resolve("projects/survey1"));
        Path base = tmp.resolve("base");
        Path storeFile = tmp.resolve("settings/projects.xml");
        XmlProfileStore store = new XmlProfileStore(storeFile);

        ProjectLocationDialog dialog = show(new Settings(store, ""), store);
        SwingUtilities.invokeAndWait(() -> {
            baseField(dialog).setText(base.toString());
            // The project path is typed into the editable combo, as a user would.
            projectCombo(dialog).setSelectedItem(project.toString());
            AbstractButton ok = button(dialog, "OK");
            assertTrue(ok.isEnabled());
            ok.doClick();
        });
        await(closed::get);

        assertTrue(dialog.confirmed);
        assertEquals(project, dialog.getProject().getPath());
        // OK writes the MYP launch file into the chosen project folder.
        assertTrue(Files.isRegularFile(project.resolve(LaunchFileType.MYP.getFileName())));
        // The data folder is base/data/<project folder name>, for example base/data/survey1.
        Path data = base.resolve("data").resolve("survey1");
        assertTrue(Files.isDirectory(data));
        // A fresh store reads the file, which proves the entry reached the disk rather than
        // staying only in memory.
        List<Profile> recent = new XmlProfileStore(storeFile).sortedEntries();
        assertEquals(1, recent.size());
        assertEquals(project, recent.get(0).getResolvedPath());
        assertEquals(data, recent.get(0).getPath());
    }

    @Test
    void cancelReturnsNoProject() throws Exception {
        XmlProfileStore store = new XmlProfileStore(tmp.resolve("projects.xml"));
        ProjectLocationDialog dialog = show(new Settings(store, ""), store);
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
        await(closed::get);

        assertFalse(dialog.confirmed);
        assertNull(dialog.getProject());
        // Cancel records nothing in the recent list.
        assertTrue(store.sortedEntries().isEmpty());
    }

    @Test
    void aMissingPathIsRefused() throws Exception {
        XmlProfileStore store = new XmlProfileStore(tmp.resolve("projects.xml"));
        ProjectLocationDialog dialog = show(new Settings(store, ""), store);
        SwingUtilities.invokeAndWait(() -> {
            projectCombo(dialog).setSelectedItem(tmp.resolve("missing").toString());
            // A path that does not exist keeps OK disabled.
            assertFalse(button(dialog, "OK").isEnabled());
            button(dialog, "Cancel").doClick();
        });
        await(closed::get);
        assertNull(dialog.getProject());
    }

    @Test
    void theLanguageChosenIsTheOneTheTextsUse() throws Exception {
        XmlProfileStore store = new XmlProfileStore(tmp.resolve("projects.xml"));
        ProjectLocationDialog dialog = show(new Settings(store, ""), store);
        SwingUtilities.invokeAndWait(() -> {
            // Buttons are found by action command, which stays "Cancel" in every language, while
            // their text is translated.
            assertEquals("Cancel", button(dialog, "Cancel").getText());
            LocaleComboBox languages = find(dialog, LocaleComboBox.class).get(0);
            languages.selectByCode("de");
            assertEquals("de", I18n.getLocale().getLanguage());
            assertEquals("Abbrechen", button(dialog, "Cancel").getText());
            // The title follows the new language at once, without reopening the dialog.
            assertEquals("Projekt w\u00e4hlen", dialog.getTitle());
            button(dialog, "Cancel").doClick();
        });
        await(closed::get);
    }

    /** Opens the dialog the way the program does (it shows itself, modal, in its constructor) and waits for it. */
    private ProjectLocationDialog show(Settings settings, XmlProfileStore store) throws Exception {
        // invokeLater, not invokeAndWait, because the constructor blocks until the modal dialog
        // closes. The test thread instead polls for the window.
        SwingUtilities.invokeLater(() -> closed.set(new ProjectLocationDialog(settings, store)));
        return await(() -> {
            for (Window window : Window.getWindows()) {
                // isShowing skips dialogs that earlier tests disposed.
                if (window instanceof ProjectLocationDialog && window.isShowing()) {
                    return (ProjectLocationDialog) window;
                }
            }
            return null;
        });
    }

    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Polls every 20 ms for up to 20 s. A null result means not yet, and timing out fails the
        // test.
        long end = System.currentTimeMillis() + 20_000;
        T value;
        while ((value = condition.get()) == null) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
        return value;
    }

    private static JComboBox<?> projectCombo(Container dialog) {
        for (JComboBox<?> combo : find(dialog, JComboBox.class)) {
            // The editable combo is taken as the project path. The language combo is not editable.
            if (combo.isEditable()) {
                return combo;
            }
        }
        throw new AssertionError("no project combo");
    }

    private static JTextField baseField(Container dialog) {
        for (JTextField field : find(dialog, JTextField.class)) {
            // An editable combo's editor is itself a text field, so fields inside a combo are
            // excluded to reach the base folder field.
            if (field.isEditable() && SwingUtilities.getAncestorOfClass(JComboBox.class, field) == null) {
                return field;
            }
        }
        throw new AssertionError("no base folder field");
    }

    private static AbstractButton button(Container dialog, String command) {
        for (AbstractButton button : find(dialog, AbstractButton.class)) {
            if (command.equals(button.getActionCommand())) {
                return button;
            }
        }
        throw new AssertionError("no button " + command);
    }

    /**
     * Searches depth first through nested containers and returns matches in component order.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
