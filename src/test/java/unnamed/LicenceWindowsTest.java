package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenceWindowsTest {

    @TempDir
    Path tmp;

    @Test
    void theStartUpCheckYieldsNoEditionAndTheProjectDialogSaysUnlicensed() throws Exception {
        DesktopContext context = new DesktopContext();
        context.getAppSettings().setProjectPath(tmp.toString());
        assertFalse(context.getAppSettings().requiresActivation());
        context.initConsole();

        AppContext4 licence = context.getAppSettings().getAppContext();
        // With no licence found at start-up, the edition is UNDEFINED and the licence is not
        // valid.
        assertEquals(CardFormat.UNDEFINED, licence.getFormat());
        assertFalse(licence.isValid());

        XmlProfileStore store = new XmlProfileStore(tmp.resolve("projects.xml"));
        // Posted with invokeLater so the test thread is not held while the dialog is open; the
        // test polls for the window instead.
        SwingUtilities.invokeLater(() -> new ProjectLocationDialog(context.getAppSettings(), store));
        ProjectLocationDialog dialog = await(() -> showing(ProjectLocationDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(find(dialog, JLabel.class).stream().anyMatch(l -> "Unlicensed edition".equals(l.getText())));
            // Looked up by action command, not by label.
            button(dialog, "Cancel").doClick();
        });
    }

    @Test
    void theLicenceWindowShowsTheRefusedLicenceAndAKeyIsRefusedWithItsMessage() throws Exception {
        Settings settings = new Settings(new ProfileStore("alice", tmp.resolve("data").toString()), "");
        settings.setProjectPath(tmp.toString());
        LicenseManager2 manager = new LicenseManager2(AppProduct.MYSURVEYAPPLICATION);
        // The licence files are located first so that the backup store file exists to be
        // overwritten with an unsigned text before it is read.
        manager.loadLicenseFiles(null, settings);
        Files.writeString(manager.getBackupStoreFile().toPath(), "a licence text that no key signed");
        manager.readLicense(null);
        settings.setAppContext(new AppContext4(manager));

        JFrame owner = new JFrame();
        SwingUtilities.invokeLater(() -> Dialogs.showActivationDialog(owner, settings));
        ActivationDialog dialog = await(() -> showing(ActivationDialog.class));
        // The window can show before its fields are filled, so the test waits for "Invalid" to
        // appear.
        await(() -> fieldTexts(dialog).contains("Invalid") ? dialog : null);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Licence", dialog.getTitle());
            List<String> texts = fieldTexts(dialog);
            assertTrue(texts.contains("Invalid"), texts.toString());
            assertTrue(texts.contains("The licence is not valid (LICENSE_INVALID)."), texts.toString());
            assertTrue(texts.contains("a licence text that no key signed"), texts.toString());
            // The click is posted, not run inside invokeAndWait, because it opens the next window
            // and would hold this block until that window closes.
            SwingUtilities.invokeLater(() -> dialog.continueButton.doClick(0));
        });

        ConnectDialog connect = await(() -> showing(ConnectDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            // OK stays disabled until a key has been typed.
            assertFalse(connect.okButton.isEnabled());
            connect.keyField.setText("ABCDE-FGHIJ-KLMNO-PQRST");
            assertTrue(connect.okButton.isEnabled());
            SwingUtilities.invokeLater(() -> connect.okButton.doClick(0));
        });
        JDialog refusal = await(() -> showingDialog("Activation refused"));
        SwingUtilities.invokeAndWait(() -> {
            JOptionPane pane = find(refusal, JOptionPane.class).get(0);
            assertEquals("The licence key was not accepted: The licence library refused the licence (LICENSE_INVALID).",
                    pane.getMessage());
            refusal.dispose();
        });

        assertFalse(settings.getAppContext().isValid());
        SwingUtilities.invokeLater(() -> buttonWithText(dialog, "Continue without licence").doClick(0));
        JDialog unlicensed = await(() -> showingDialog("Licence activation"));
        SwingUtilities.invokeAndWait(unlicensed::dispose);
        // Waits until the window is no longer showing.
        await(() -> dialog.isShowing() ? null : dialog);
        // the window is hidden, not disposed: disposing it (or its owner) without a valid licence ends the program
    }

    @Test
    void aSecuredProjectsLicenceIsRefusedWithALicenseException() throws Exception {
        ProjectFile project = ProjectFile.create(tmp.resolve("bridge"), true);
        Files.writeString(project.getPath().resolve("project.mys"), "secured content");
        Files.writeString(project.getPath().resolve("bridge.lic"), "a licence text that no key signed");
        Settings settings = new Settings(new ProfileStore("alice", tmp.resolve("data").toString()), "");
        CompletableFuture<Boolean> check = CompletableFuture.supplyAsync(() -> {
            try {
                return project.applyLicense(settings);
            } catch (LicenseException e) {
                throw new IllegalStateException(e);
            }
        });
        JDialog message = await(() -> showingDialog("Licence not activated"));
        SwingUtilities.invokeAndWait(message::dispose);
        // A 10 second bound, so a check that never returns fails the test rather than hanging it.
        ExecutionException e = assertThrows(ExecutionException.class, () -> check.get(10, TimeUnit.SECONDS));
        assertTrue(e.getCause().getCause() instanceof LicenseException, e.toString());
    }

    @Test
    void theLicenceKeyIsPaddedAndTheVolumeSerialLookupEnds() {
        // The preemptive timeout also catches a volume serial lookup that never ends.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            // Example: "abc" (3 characters) comes back 44 characters long and starting "abc==".
            String key = LicenseChecker.padToLength("abc");
            assertEquals(44, key.length());
            assertTrue(key.startsWith("abc=="));
            // A plain temp folder yields no volume serial, and null is returned.
            assertNull(LicenseChecker.getVolumeSerial(tmp));
        });
    }

    @Test
    void theEditionChoiceListsTheFeaturesAndReturnsTheEditionChosen() throws Exception {
        AtomicReference<ModeSelectionDialog> opened = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> {
            opened.set(new ModeSelectionDialog(null, CardFormat.EDFSTANDARD));
            opened.get().setVisible(true);
        });
        ModeSelectionDialog dialog = await(() -> showing(ModeSelectionDialog.class));
        JTextPane features = find(dialog, JTextPane.class).get(0);
        // The feature text is filled in after the window shows, so the test waits for it.
        await(() -> features.getText().contains("Features not licensed:") ? features : null);
        SwingUtilities.invokeAndWait(() -> {
            // The standard radio starts selected because the dialog was opened with EDFSTANDARD.
            assertTrue(dialog.standardRadio.isSelected());
            assertTrue(features.getText().contains("Features not licensed:\nSVGIconDisplay\n"), features.getText());
            dialog.advancedRadio.doClick(0);
            button(dialog, "OK").doClick(0);
        });
        assertEquals(JOptionPane.OK_OPTION, dialog.getResult());
        assertEquals(CardFormat.EDFAVANCEE, dialog.getMode());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void theModulesListShowsEachModuleAsNotLicensed() throws Exception {
        AppContext4 licence = new AppContext4(new LicenseManager2(AppProduct.MYSURVEYAPPLICATION));
        SwingUtilities.invokeAndWait(() -> {
            // One row per module name passed in; none is licensed because the manager read no
            // licence.
            ItemListDialog dialog = new ItemListDialog(null, licence, "view3D", "DebugMode");
            assertEquals("Licensed modules", dialog.getTitle());
            List<ItemRow> rows = find(dialog, ItemRow.class);
            assertEquals(2, rows.size());
            List<String> texts = new ArrayList<>();
            find(rows.get(0), JLabel.class).forEach(l -> texts.add(l.getText()));
            assertEquals(List.of("view3D", "Not licensed"), texts);
            dialog.dispose();
        });
    }

    /**
     * Returns the first window of this type that is showing, or null, so it can serve as an await
     * condition.
     */
    private static <T extends Window> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

    private static JDialog showingDialog(String title) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * Polls every 20 ms for up to 20 seconds and returns the first non-null value. The condition
     * runs on the test thread, not the event thread.
     */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        T value;
        while ((value = condition.get()) == null) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
        return value;
    }

    private static AbstractButton button(Container root, String command) {
        for (AbstractButton button : find(root, AbstractButton.class)) {
            if (command.equals(button.getActionCommand())) {
                return button;
            }
        }
        throw new AssertionError("no button " + command);
    }

    private static List<String> fieldTexts(Container root) {
        List<String> texts = new ArrayList<>();
        find(root, JTextField.class).forEach(f -> texts.add(f.getText()));
        return texts;
    }

    private static AbstractButton buttonWithText(Container root, String text) {
        for (AbstractButton button : find(root, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Depth first through every nested container, in component order; the root itself is never
     * included.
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
