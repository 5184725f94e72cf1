package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Configuration files, image layers and the two options dialogs, through the program's classes. */
class ConfigurationTest {

    // job 2: "key: value" blocks and trees into the Settings2 slots

    @Test
    void configLoaderReadsSlotsAndImages() {
        Settings2 config = new Settings2();
        config.parse("track.appearance.primary.names: walk, run, jump\n"
                + "track.appearance.primary.tree.definition: node: walk; map: a=1, b=2 | node: run; map: c=3\n"
                + "track.appearance.icon: icons/ok.png");
        config.put("track.appearance.primary.settings", "size: 24\nenabled: false\nname: main");
        ConfigLoader.load(config);

        // Names are split at the comma only, so the space after each comma stays: "walk, run,
        // jump" gives "walk", " run", " jump".
        assertArrayEquals(new String[] {"walk", " run", " jump"}, ConfigLoader.getPrimaryArray());
        assertEquals(24, ConfigLoader.getPrimaryInt());
        assertFalse(ConfigLoader.isPrimaryEnabled());
        assertEquals("main", ConfigLoader.getPrimaryString());
        ArrayList<Settings2> tree = ConfigLoader.getPrimaryList();
        assertEquals(2, tree.size());
        // In the tree, "node" is read into "name" and "map" into a nested Settings2 under
        // "entries"; nodes are separated by "|".
        assertEquals("walk", tree.get(0).get("name"));
        assertEquals("2", ((Settings2) tree.get(0).get("entries")).get("b"));
        assertEquals("3", ((Settings2) tree.get(1).get("entries")).get("c"));
        // The icon is stored under the shorter key track.icon; no selected variant was given, so
        // that key reads null.
        assertNotNull(ConfigLoader.getImage("track.icon"));
        assertNull(ConfigLoader.getImage("track.icon.selected"));
        // Nothing was set for the secondary slot, so it falls back to defaultSize and to enabled.
        assertEquals(ConfigLoader.defaultSize, ConfigLoader.getSecondaryInt());
        assertTrue(ConfigLoader.isSecondaryEnabled());
    }

    @Test
    void settingsLoaderHoldsTheParsedNode() {
        Settings2 config = new Settings2();
        config.put("search.zoom", 2.5);
        config.put("search.scale.min", "0.1");
        config.put("search.title", "My tree");
        config.put("search.entries", "alpha=a, beta");
        config.put("search", "key: one; value: 1,key: two; value: 2");
        config.put("settings", "workers: 7\nasync: FALSE\nsearches: x y");
        config.put("layout", "atlas: main\nmap: w=120, h=40\ntitle: Main atlas");
        SettingsLoader.load(config);

        assertEquals(2.5, SettingsLoader.getZoomLevel());
        assertEquals(0.1, SettingsLoader.getScaleMin(), 1e-9);
        assertEquals("My tree", SettingsLoader.title);
        // Here each name before "=" is trimmed, and an entry with no "=" is kept whole: "alpha=a,
        // beta" gives alpha and beta.
        assertArrayEquals(new String[] {"alpha", "beta"}, Shared.entries);
        assertEquals(7, SettingsLoader.getWorkerCount());
        assertFalse(SettingsLoader.isActive());
        assertEquals("x y", SettingsLoader.getName());
        Settings2 atlas = (Settings2) SettingsLoader.getOptions().get("main");
        assertEquals("Main atlas", atlas.get("title"));
        assertEquals("40", ((Settings2) atlas.get("entries")).get("h"));

        // The names come from the "search" value, one per comma-separated "key: …; value: …"
        // entry; parseObjectMap maps each key to its value as a string.
        String[] names = SettingsLoader.getNames();
        Settings2 objects = ConfigParser.parseObjectMap(names);
        assertEquals("1", objects.get("one"));
        assertEquals("2", objects.get("two"));
    }

    @Test
    void parserKeepsSeparatorsInsideValues() {
        // Colons inside the value, with no space after them, do not split it; "; " ends it, and
        // only the value of "key" is returned.
        assertEquals(List.of("http://example.invalid:80/x"),
                ConfigParser.extractValues(new String[] {"key: http://example.invalid:80/x; other: y"}));
        Settings2 ints = ConfigParser.parseIntMap(new String[] {"name: width; value: 42"});
        assertEquals(42, ints.get("width"));
        assertThrows(NumberFormatException.class, () -> ConfigParser.parseIntMap(new String[] {"name: w; value: wide"}));
        assertNull(ConfigParser.parseTree(null));
    }

    // job 3: an image layer from a query

    @Test
    void layerConfigBuildsALayerFromAQuery(@TempDir Path temp) throws Exception {
        // The file is not a real JPEG, and that is not rejected; the fingerprint is pinned by its
        // length alone, 64 characters.
        Files.writeString(temp.resolve("tile.jpg"), "jpeg");
        Map<String, String> query = new HashMap<>();
        query.put("url", "file:" + temp.resolve("tile.jpg"));
        query.put("imageFileName", "tile");
        query.put("x", "1.5");
        query.put("y", "2");
        query.put("z", "-3");
        query.put("zoom", "4");
        query.put("title", "Tile");
        query.put("owner", "me");
        LayerConfig layer = new LayerConfig(query, temp, new String[] {"a"});

        assertEquals("Tile", layer.title);
        assertArrayEquals(new String[] {"a"}, layer.options);
        assertEquals("me", layer.layer.getConfig().get("owner"));
        assertEquals("image", layer.layer.getConfig().get("type"));
        assertEquals(64, ((String) layer.layer.getConfig().get("fingerprint")).length());
        // Keys the layer takes for itself, like url, stay out of its properties; others such as
        // owner pass through, and type is set to "image".
        assertNull(layer.layer.getConfig().get("url"), "reserved keys stay out of the layer's properties");
    }

    @Test
    void layerConfigRejectsAFileOutsideTheTempFolder(@TempDir Path temp) {
        Map<String, String> query = new HashMap<>();
        // A name that climbs out of the folder with ".." is refused with this exact message, which
        // the assertion matches word for word.
        query.put("imageFileName", "../../etc/passwd");
        InvalidValueException e = assertThrows(InvalidValueException.class, () -> new LayerConfig(query, temp, null));
        assertEquals("File name is outside the temporary directory", e.getMessage());
    }

    @Test
    void layerConfigRejectsBadNumbers(@TempDir Path temp) {
        Map<String, String> query = new HashMap<>(Map.of("imageFileName", "a", "x", "east"));
        // A non-numeric coordinate gives "Invalid position"; a non-numeric zoom gives "Invalid
        // zoom".
        assertEquals("Invalid position", assertThrows(ConfigException.class, () -> new LayerConfig(query, temp, null)).getMessage());
        Map<String, String> query2 = new HashMap<>(Map.of("imageFileName", "a", "zoom", "near"));
        assertEquals("Invalid zoom", assertThrows(ConfigException.class, () -> new LayerConfig(query2, temp, null)).getMessage());
    }

    // job 5: the export options prompt and the processing options editor

    @Test
    void exportPromptReportsTheChosenCategories() throws Exception {
        OptionsDialog[] dialog = new OptionsDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new OptionsDialog(null));
        OptionsDialog d = dialog[0];
        assertEquals("Export options", d.getTitle());
        // showDialog returns only once the dialog is closed, so the clicks come from a second
        // thread that waits for the dialog to show, then queues them on the event thread.
        Thread clicker = new Thread(() -> {
            awaitTrue(d::isShowing);
            SwingUtilities.invokeLater(() -> {
                find(d, JCheckBox.class, b -> b.getText().equals("Debug")).doClick();
                find(d, JRadioButton.class, b -> b.getText().equals("Separate files")).doClick();
                find(d, JButton.class, b -> b.getText().equals("OK")).doClick();
            });
        });
        clicker.start();
        int[] result = new int[1];
        SwingUtilities.invokeAndWait(() -> result[0] = d.showDialog(null));
        clicker.join();
        // OK yields 0; Debug alone is chosen, and after Separate files isDefaultSelected is false.
        assertEquals(0, result[0]);
        assertTrue(d.isOptionSelected("debug"));
        assertFalse(d.isOptionSelected("vn"));
        assertFalse(d.isOptionSelected("other"));
        assertFalse(d.isDefaultSelected());

        SwingUtilities.invokeAndWait(() -> find(d, JButton.class, b -> b.getText().equals("Cancel")).doClick());
        SwingUtilities.invokeAndWait(d::dispose);
    }

    @Test
    void processingOptionsEditorSavesAndDisablesAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ProcessingOptionsDialog d = new ProcessingOptionsDialog(null);
            Settings3 s = d.getSettings();
            find(d, JCheckBox.class, b -> b.getText().equals("Processing option 1")).doClick();
            // The 180° choice is stored in radians, π; minSize keeps 512, as no control here
            // touches it.
            find(d, JRadioButton.class, b -> b.getText().equals("180\u00b0")).doClick();
            find(d, JButton.class, b -> b.getText().equals("OK")).doClick();
            assertTrue(s.firstOption);
            assertEquals(Math.PI, s.angle);
            assertEquals(512, s.minSize);

            // Disable all also clears option 1 and greys out its box.
            find(d, JCheckBox.class, b -> b.getText().equals("Disable all processing")).doClick();
            assertTrue(s.disableAll);
            assertFalse(s.firstOption);
            assertFalse(find(d, JCheckBox.class, b -> b.getText().equals("Processing option 1")).isEnabled());
            d.dispose();
        });
    }

    @Test
    void processingOptionsConfirmedWithOkAreReadByTheNextRun() throws Exception {
        ProcessingOptionsDialog[] d = new ProcessingOptionsDialog[1];
        SwingUtilities.invokeAndWait(() -> d[0] = new ProcessingOptionsDialog(null));
        // Queued, not waited for: if the dialog is modal, setVisible returns only when it closes,
        // so waiting here would hang.
        SwingUtilities.invokeLater(() -> d[0].setVisible(true));
        awaitTrue(d[0]::isShowing);
        SwingUtilities.invokeAndWait(() -> {
            find(d[0], JCheckBox.class, b -> b.getText().equals("Processing option 4")).doClick();
            find(d[0], JButton.class, b -> b.getText().equals("OK")).doClick();
        });
        try {
            // A fresh Settings3 reads the stored options, so this shows OK saved option 4; it is
            // polled, since the store need not be done when the click returns.
            awaitTrue(() -> new Settings3().fourthOption);
        } finally {
            // The stored node is removed so the saved option does not leak into later runs.
            PathResolver.preferences().node("processing").removeNode();
            SwingUtilities.invokeAndWait(d[0]::dispose);
        }
    }

    private static void awaitTrue(java.util.function.BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.onSpinWait();
        }
    }

    /**
     * Depth-first; returns the first match or null, so a missing control fails as a
     * NullPointerException at the call.
     */
    private static <T extends AbstractButton> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
