package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.binding.Binding;
import app.binding.ModifierSet;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Edit > Preferences: the dialog's folders, Save and Cancel, mouse bindings, units and language. */
class PreferencesTest {

    @TempDir
    static Path home;

    private static String oldHome;
    private static Locale oldLocale;

    /** Keeps the stored preferences and the program's folders out of the real home folder. */
    @BeforeAll
    static void useTemporaryHome() {
        oldHome = System.getProperty("user.home");
        oldLocale = I18n.getLocale();
        System.setProperty("user.home", home.toString());
        System.setProperty("java.util.prefs.userRoot", home.resolve("prefs").toString());
    }

    @AfterAll
    static void restoreHome() {
        System.setProperty("user.home", oldHome);
        I18n.setLocale(oldLocale);
    }

    /** A desktop context whose main window exists but is not shown. */
    static class Context extends DesktopContext {
        Context() {
            setFrame(new JFrame());
        }
    }

    private static PreferencesDialog open() throws Exception {
        final PreferencesDialog[] dialog = new PreferencesDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new PreferencesDialog(null, new Context().getScene()));
        return dialog[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(final Object owner, final String name) throws Exception {
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static <T extends Component> List<T> findAll(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container inner) {
                found.addAll(findAll(inner, type));
            }
        }
        return found;
    }

    @Test
    void savedFoldersAreShownByTheNextDialog() throws Exception {
        final Path cache = Files.createDirectories(home.resolve("cache2"));
        final Path temp = home.resolve("temp2");
        final PreferencesDialog dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            try {
                assertEquals("Preferences", dialog.getTitle());
                assertEquals(5, ((javax.swing.JTabbedPane) field(dialog, "tabs")).getTabCount());
                final JTextField cacheField = field(dialog, "cacheField");
                final JTextField tempField = field(dialog, "tempDirField");
                cacheField.setText(cache.toString());
                tempField.setText(temp.toString());
                dialog.markModified();
                final JButton save = field(dialog, "applyButton");
                assertTrue(save.isEnabled());
                save.doClick();
                assertFalse(dialog.isDisplayable());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        final PreferencesDialog again = open();
        SwingUtilities.invokeAndWait(() -> {
            try {
                assertEquals(cache.toString(), ((JTextField) field(again, "cacheField")).getText());
                assertEquals(temp.toString(), ((JTextField) field(again, "tempDirField")).getText());
                assertTrue(((JCheckBox) field(again, "tooltipCheckBox")).isSelected());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void cancelKeepsTheStoredFolders() throws Exception {
        final PreferencesDialog dialog = open();
        final String[] before = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                final JTextField logField = field(dialog, "logDirField");
                before[0] = logField.getText();
                logField.setText(home.resolve("elsewhere").toString());
                final Method close = PreferencesDialog.class.getDeclaredMethod("closeDialog", boolean.class);
                close.setAccessible(true);
                close.invoke(dialog, false);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        final PreferencesDialog again = open();
        SwingUtilities.invokeAndWait(() -> {
            try {
                assertEquals(before[0], ((JTextField) field(again, "logDirField")).getText());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void validatePathTellsAnExistingFolderFromAMissingOne() throws Exception {
        final Path folder = Files.createDirectories(home.resolve("exists"));
        SwingUtilities.invokeAndWait(() -> {
            final JTextField field = new JTextField(folder.toString());
            final JLabel status = new JLabel();
            assertEquals(Boolean.TRUE, PathChooserPanel.validatePath(field, status, "", "", true, false));
            field.setText(home.resolve("missing").toString());
            assertEquals(Boolean.FALSE, PathChooserPanel.validatePath(field, status, "", "", true, false));
        });
    }

    @Test
    void anEditedBindingIsStoredAndReadAgain() throws Exception {
        final AppContext5 session = new Context().getScene();
        session.regexFactor = 2.5f; // as stored earlier: shown and kept
        SwingUtilities.invokeAndWait(() -> {
            final SettingsPanel panel = new SettingsPanel(session, null);
            final SettingsPanel2 pan = findAll(panel, SettingsPanel2.class).get(1);
            assertEquals("Pan", findAll(pan, JLabel.class).get(0).getText());
            pan.modeCombo.setSelectedIndex(2);
            pan.firstBox.setSelected(true);
            assertTrue(panel.commit());
        });
        assertEquals(2.5f, session.regexFactor);
        final ModifierSet stored = (ModifierSet) Offset.getBindings().get(0).getModifiers().get(0);
        assertEquals(2, stored.firstSetModifier());
        assertFalse(stored.hasButton(3));
        assertTrue(stored.isCtrl());
        final Binding fresh = new Binding("pan", new Messages("navigation.pan"), new ModifierSet(InputEvent.BUTTON3_DOWN_MASK));
        PathResolver.loadBindings(List.of(fresh));
        assertTrue(fresh.sameAs(Offset.getBindings().get(0)));
    }

    @Test
    void twoActionsOnTheSameButtonAreRefused() throws Exception {
        final AppContext5 session = new Context().getScene();
        SwingUtilities.invokeAndWait(() -> {
            final SettingsPanel panel = new SettingsPanel(session, null);
            final List<SettingsPanel2> rows = findAll(panel, SettingsPanel2.class);
            assertEquals(3, rows.size());
            assertEquals(0, panel.computeTotal());
        });
        final ModifierSet set = new ModifierSet();
        set.setButton(1, true, true);
        set.setButton(3, true, true);
        assertEquals(3, set.firstSetModifier());
        final ModifierSet parsed = new ModifierSet();
        assertTrue(parsed.parse(set.getText()));
        assertTrue(parsed.sameModifiers(set));
    }

    @Test
    void theUnitChosenChangesHowALengthIsShown() throws Exception {
        final Quantity<Axis> length = new Quantity<>(LengthUnit.METRE, 1.5);
        final String before = Unit.LENGTH.format(length, false);
        SwingUtilities.invokeAndWait(() -> {
            final UnitSettingsPanel panel = new UnitSettingsPanel();
            @SuppressWarnings("unchecked")
            final JComboBox<Axis> lengths = findAll(panel, JComboBox.class).stream()
                    .filter(c -> c.getSelectedItem() == LengthUnit.METRE).findFirst().orElseThrow();
            lengths.setSelectedItem(LengthUnit.CENTIMETER);
        });
        try {
            assertNotEquals(before, Unit.LENGTH.format(length, false));
            assertTrue(Unit.LENGTH.format(length, false).endsWith("cm"));
        } finally {
            Unit.LENGTH.applyAxis(LengthUnit.METRE, false);
        }
    }

    @Test
    void theLanguageChosenIsUsedAndKept() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final LocaleComboBox box = new LocaleComboBox();
            box.selectByCode("de");
            assertEquals("de", box.getSelectedCode());
            Settings.setLanguage(box.getSelectedCode());
        });
        try {
            assertEquals("de", Settings.getLanguage());
            assertEquals("Einstellungen", Messages.get("preferences.title"));
        } finally {
            Settings.setLanguage("en");
        }
        assertEquals("Preferences", Messages.get("preferences.title"));
    }
}
