package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Tuple2i;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tag analysis: the checks run on the lines of a folder's data files, and the findings report. */
class TagAnalysisTest {

    @TempDir
    Path temp;

    /**
     * The test data folder comes from the classpath. Converting through a URI gives a File path.
     */
    private static File data() throws URISyntaxException {
        return new File(TagAnalysisTest.class.getResource("/tag-analysis").toURI());
    }

    /** The failed checks of a report: category to the lines they were found on. */
    private static Map<Category, List<Integer>> failed(final ValidationReport report) {
        // A TreeMap keeps categories in enum order, which makes failure messages readable.
        // Equality with the expected map does not depend on order.
        final Map<Category, List<Integer>> failed = new TreeMap<>();
        for (final Category category : Category.values()) {
            for (final Finding finding : report.getChecks(category)) {
                // A suppressed finding is a check that passed, so only unsuppressed ones count as
                // failed.
                if (!finding.isSuppressed()) {
                    failed.computeIfAbsent(category, c -> new ArrayList<>()).add(finding.getLine());
                }
            }
        }
        return failed;
    }

    @Test
    void analysingAFolderFindsOneOfEachFault() throws Exception {
        final AnalysisTarget target = new AnalysisTarget(null, Environment.getInstance());
        assertNull(target.getReport());
        final List<Float> progress = new ArrayList<>();
        target.analyseDirectory(data(), null, false, progress::add);

        final Map<Category, List<Integer>> expected = new TreeMap<>(Map.of(
                Category.LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT, List.of(4),
                Category.LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT, List.of(5),
                Category.LINECHECK_STATE_DELETE_WITH_EQUIPMENT, List.of(6),
                Category.LINECHECK_STATION_NAME, List.of(7),
                Category.RF_ALREADY_EXISTS_IN_DE, List.of(8),
                Category.LINECHECK_STATE_MISSING, List.of(9),
                Category.LINECHECK_COORDINATES, List.of(9),
                Category.LOCATORCHECK_NOT_FOUND, List.of(10)));
        assertEquals(expected, failed(target.getReport()));
        assertEquals(8, target.getSummary());
        // Progress is reported once, as 1 at the end, for a folder without subfolders.
        assertEquals(List.of(1f), progress);
        assertEquals("tag-analysis", target.getName());
    }

    @Test
    void subfoldersAreAnalysedWhenAskedAndAHeaderOutOfOrderIsAFinding() throws Exception {
        final AnalysisTarget target = new AnalysisTarget(null, Environment.getInstance());
        // true includes subfolders, so one header passes and the one in swapped.csv fails.
        target.analyseDirectory(data(), null, true, p -> { });
        final List<Finding> header = target.getReport().getChecks(Category.FILECHECK_HEADER);
        assertEquals(2, header.size());
        assertTrue(header.get(0).isSuppressed(), "the header without its optional path column passes");
        assertFalse(header.get(1).isSuppressed());
        assertTrue(header.get(1).getFile().endsWith("swapped.csv"));
    }

    @Test
    void theReportFileListsTheFailedChecksPerCategoryWithFileAndLines() throws Exception {
        final AnalysisTarget target = new AnalysisTarget(null, Environment.getInstance());
        target.analyseDirectory(data(), null, false, p -> { });
        // The "reports" folder does not exist yet in the fresh temp dir, so writeReport must
        // create it for the read below to succeed.
        final Path file = temp.resolve("reports").resolve(AnalysisTarget.REPORT_FILE);
        target.getReport().writeReport(file, target.getEffects(), target.getSummary());

        final String text = Files.readString(file);
        assertTrue(text.startsWith("Findings report of the data files"), text);
        assertTrue(text.contains("Errors: 8"), text);
        assertTrue(text.contains("== " + Category.LOCATORCHECK_NOT_FOUND.title()), text);
        assertTrue(text.contains("Lines: 10"), text);
        assertTrue(text.contains("File: " + new File(data(), "stations.csv")), text);
        // The header check passed here, so passed categories must not appear in the report.
        assertFalse(text.contains(Category.FILECHECK_HEADER.title()), text);
    }

    @Test
    void theChecksRules() {
        // isSuppressed() true means the check passed. Each pair shows one passing and one failing
        // input.
        assertFalse(new DeleteWithEquipmentCheck("f", 2, "DELETE", "", "gone").isSuppressed());
        assertTrue(new DeleteWithEquipmentCheck("f", 2, "DELETE", "", "").isSuppressed());
        assertTrue(new LineCheckNoEquipment("f", 2, "OPEN", "", "").isSuppressed());
        assertFalse(new LineCheckNoEquipment("f", 2, "DONE", "", "").isSuppressed());
        assertFalse(new LineCheckTwoEquipment("f", 2, "DONE", "A", "B").isSuppressed());
        assertTrue(new LineCheckTwoEquipment("f", 2, "DONE", "A", "").isSuppressed());
        assertFalse(new CoordinatesCheck("f", 2, new Tuple2i[] { new Point2i(1, Integer.MIN_VALUE) }).isSuppressed());
        assertTrue(new CoordinatesCheck("f", 2, new Tuple2i[] { new Point2i(1, 2) }).isSuppressed());
        assertFalse(new FileHeaderCheck("f", 1, new String[] { "station", "bogus" }).isSuppressed());
        final AppState2 names = new AppState2("DE");
        names.addChild(new AppState2("P-1"));
        assertFalse(new DuplicateEntryCheck("f", 3, "", "P-1", names).isSuppressed());
        assertTrue(new DuplicateEntryCheck("f", 3, "", "P-2", names).isSuppressed());
        final LocatorCollection locators = new LocatorCollection();
        locators.add("S1");
        assertTrue(new LocatorCheck("f", 3, "S1", locators).isSuppressed());
        assertFalse(new LocatorCheck("f", 3, "S2", locators).isSuppressed());
        // A value of a single space counts as a failure.
        assertFalse(new CheckFactory("f").create(3, "state", " ", null).isSuppressed());
    }

    @Test
    void theResultTablesAndGroupsDecodeTheirTexts() {
        assertEquals("table.path", ResultTabs.pathKey);
        assertEquals("EntryGroup []", new EntryGroup().toString());
        // Without settings the row height falls back to 18.
        assertEquals(18, ResultTabs.loadRowHeight(null, "x"));
        final Settings2 settings = new Settings2();
        // Per-table settings keys are a prefix followed by the table name, here "x".
        settings.put("table.rowHeight.x", "24");
        settings.put("table.enabled.x", "false");
        assertEquals(24, ResultTabs.loadRowHeight(settings, "x"));
        assertFalse(ResultTabs.isEnabledFor(settings, "x"));
    }

    @Test
    void theTagAnalysisWindowAnalysesAChosenFolderAndListsTheFindings() throws Exception {
        final Path folder = temp.resolve("survey");
        FileUtils.copyDirectory(data(), folder.toFile());
        final DesktopContext context = new DesktopContext();
        SwingUtilities.invokeAndWait(() -> { // what the main frame's Tools > Tag analysis item runs
            SettingsLoader.loadDefaults();
            MainFrame2.launch(context);
        });
        // await returns the first non-null value, here the window found by its title.
        final JFrame window = (JFrame) await(() -> showing(w -> w instanceof JFrame f && "Tag analysis".equals(f.getTitle())));
        final AbstractButton findings = await(() -> named(window, "findings"));
        final AbstractButton analyse = await(() -> find(window, AbstractButton.class).stream()
                .filter(b -> "Analyse a folder of data files".equals(b.getToolTipText())).findFirst().orElse(null));
        assertFalse(findings.isEnabled(), "no findings before the first analysis");

        // Queued, because the click opens a file chooser that may block until it is answered.
        SwingUtilities.invokeLater(() -> analyse.doClick(0));
        final JFileChooser chooser = await(() -> {
            final Window dialog = showing(w -> !find(w, JFileChooser.class).isEmpty());
            return dialog == null ? null : find((Container) dialog, JFileChooser.class).get(0);
        });
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(folder.toFile());
            chooser.approveSelection();
        });

        final JFrame list = await(() -> (JFrame) showing(w -> w instanceof JFrame f && f != window
                && !find(f, CategoryHeader.class).isEmpty()));
        // await waits only while the result is null, so false is mapped to null to keep waiting.
        await(() -> findings.isEnabled() ? true : null);
        final List<String> groups = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> find(list, CategoryHeader.class).forEach(h -> groups.add(h.getContent())));
        assertEquals(8, groups.size(), groups.toString());
        // Each category header carries the full path of the file it was found in.
        assertTrue(groups.stream().anyMatch(g -> g.contains(folder.resolve("stations.csv").toString())), groups.toString());
        final Path report = folder.resolve(AnalysisTarget.REPORT_FILE);
        await(() -> Files.exists(report) ? true : null);
        assertTrue(Files.readString(report).contains("Errors: 8"));

        final javax.swing.JLabel path = find(list, javax.swing.JLabel.class).stream()
                .filter(l -> folder.toString().equals(l.getToolTipText())).findFirst().get();
        SwingUtilities.invokeAndWait(() -> {
            for (final java.awt.event.MouseListener l : path.getMouseListeners()) {
                // The path label's listeners are called directly. A click is expected to copy the
                // folder path to the clipboard.
                l.mouseClicked(new java.awt.event.MouseEvent(path, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
        });
        assertEquals(folder.toString(), java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                .getData(java.awt.datatransfer.DataFlavor.stringFlavor));
        SwingUtilities.invokeAndWait(() -> {
            list.dispose();
            window.dispose();
        });
    }

    /**
     * Returns the first showing window that passes the test, in Window.getWindows() order, or null
     * if there is none.
     */
    private static Window showing(final java.util.function.Predicate<Window> test) {
        for (final Window window : Window.getWindows()) {
            if (window.isShowing() && test.test(window)) {
                return window;
            }
        }
        return null;
    }

    private static AbstractButton named(final Container root, final String name) {
        return find(root, AbstractButton.class).stream().filter(b -> name.equals(b.getName())).findFirst().orElse(null);
    }

    /**
     * Unlike the other await helpers, the condition runs on the calling thread. A null result
     * means not yet. It polls every 20 ms and fails after 20 seconds.
     */
    private static <T> T await(final Supplier<T> condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 20_000;
        T value;
        while ((value = condition.get()) == null) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
        return value;
    }

    /**
     * Collects every match at any depth, in depth-first order.
     */
    private static <T> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container c) {
                found.addAll(find(c, type));
            }
        }
        return found;
    }
}
