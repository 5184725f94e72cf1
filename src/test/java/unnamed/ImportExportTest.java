package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportExportTest {

    @TempDir
    Path tmp;

    @Test
    void theFeatureTableProgramWritesTheCsvOfTheAskedEditionsHeadless() throws Exception {
        Path csv = tmp.resolve("features.csv");
        ExportFrame.main(new String[] {"-csv", csv.toString(), "expert", "standard"});
        List<String> lines = Files.readAllLines(csv);
        assertEquals("Feature;Label;EXPERT;STANDARD;", lines.get(0));
        assertEquals(ExportFormat2.values().length + 1, lines.size());
        assertEquals("ExportFormat_STEP;ExportFormat_STEP;;;", lines.get(lines.size() - 1));
    }

    @Test
    void aColumnThatNamesNoEditionIsRefused() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ExportFrame.writeColumnsFile(tmp.resolve("x.csv").toString(), new ArrayList<>(List.of("BOGUS"))));
        assertEquals("BOGUS is not an edition", e.getMessage());
    }

    @Test
    void theFeatureTableWindowShowsFeaturesByEditionsHidesAColumnAndExportsItsTable() throws Exception {
        SwingUtilities.invokeAndWait(() -> new AppStarter().run());
        ExportFrame frame = await(() -> showing(ExportFrame.class));
        JTable table = find(frame, JTable.class).get(0);
        int expert = 2 + Arrays.asList(CardFormat.values()).indexOf(CardFormat.EXPERT);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Licensed features", frame.getTitle());
            assertEquals(ExportFormat2.values().length, table.getRowCount());
            assertEquals(CardFormat.values().length + 2, table.getColumnCount());
            assertEquals("EXPERT", table.getColumnName(expert));
            JCheckBox box = find(frame, JCheckBox.class).stream().filter(b -> "EXPERT".equals(b.getText())).findFirst().get();
            assertTrue(box.isSelected());
            box.doClick(0);
            assertEquals(0, table.getColumnModel().getColumn(expert).getMaxWidth());
            SwingUtilities.invokeLater(() -> button(frame, "export").doClick(0));
        });
        JFileChooser chooser = await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof Container && !find((Container) window, JFileChooser.class).isEmpty()) {
                    return find((Container) window, JFileChooser.class).get(0);
                }
            }
            return null;
        });
        Path out = tmp.resolve("table");
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(out.toFile());
            chooser.approveSelection();
        });
        Path written = tmp.resolve("table.csv");
        await(() -> Files.exists(written) && written.toFile().length() > 0 ? written : null);
        List<String> lines = Files.readAllLines(written);
        assertTrue(lines.get(0).startsWith("Feature;Label;"), lines.get(0));
        assertEquals(ExportFormat2.values().length + 1, lines.size());
        SwingUtilities.invokeAndWait(() -> button(frame, "cancel").doClick(0));
        assertTrue(!frame.isShowing());
    }

    @Test
    void importItemsComparesTheImportFileWithTheProjectsItemsAndEscImportsTheSelectedOnes() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("project"));
        Files.write(projectDir.resolve("items.csv"), List.of(
                "c.dat;Tank C;site;2026-01-01 10:00;3;10;P;7;alice",
                "d.dat;Pipe D;site;2026-01-01 10:00;4;10;P;7;alice"));
        Path importFile = tmp.resolve("import.csv");
        Files.write(importFile, List.of(
                "# file name;name;origin;date;id;charge;project name;project id;user",
                "a.dat;Pump A;site;2026-01-02 10:00;1;10;P;7;alice",
                "b.dat;Valve B;site;2026-01-02 10:00;2;10;P;7;bob",
                "c.dat;Tank C;site;2026-01-05 10:00;3;10;P;7;alice"));
        DesktopContext context = new DesktopContext();
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        context.getAppSettings().setImportPath(importFile);
        SwingUtilities.invokeLater(() -> ImportDialog.show(context));
        ImportDialog dialog = await(() -> showing(ImportDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Import items", dialog.getTitle());
            javax.swing.JLabel status = find(dialog, javax.swing.JLabel.class).stream()
                    .filter(l -> l.getText().contains("new")).findFirst().orElseThrow(() -> new AssertionError(find(dialog, javax.swing.JLabel.class).stream().map(javax.swing.JLabel::getText).toList()));
            assertEquals("2 new items, 1 outdated item, 1 deleted item", status.getText());
            JTable table = find(dialog, JTable.class).get(0);
            assertEquals(4, table.getRowCount());
            assertEquals(6, table.getColumnCount());
            JCheckBox filter = find(dialog, JCheckBox.class).stream().filter(b -> "Filter".equals(b.getText())).findFirst().get();
            filter.doClick(0);
            find(dialog, javax.swing.JTextField.class).stream().filter(javax.swing.JTextField::isEnabled).findFirst().get().setText("pump");
            assertEquals(1, table.getRowCount());
            assertEquals("1 new item", status.getText());
            filter.doClick(0);
            assertEquals(4, table.getRowCount());
            dialog.getRootPane().getActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0))
                    .actionPerformed(null);
        });
        assertTrue(!dialog.isShowing());
        assertEquals(List.of(
                "c.dat;Tank C;site;2026-01-05 10:00;3;10;P;7;alice",
                "a.dat;Pump A;site;2026-01-02 10:00;1;10;P;7;alice",
                "b.dat;Valve B;site;2026-01-02 10:00;2;10;P;7;bob"), Files.readAllLines(projectDir.resolve("items.csv")));
        TableController controller = context.getTableController();
        controller.filter("", "", false);
        assertEquals(List.of(3, 0, 0, 0), Arrays.stream(controller.countByState(true)).boxed().toList());
    }

    @Test
    void theUserFilterAndTheSkipOptionLeaveRowsOutOfTheCounts() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("p2"));
        Files.write(projectDir.resolve("items.csv"), List.of("a.dat;A;s;2026-01-01 10:00;1;;;;alice"));
        Path importFile = tmp.resolve("i2.csv");
        Files.write(importFile, List.of("a.dat;A;s;2026-01-01 10:00;1;;;;alice", "b.dat;B;s;2026-01-01 10:00;2;;;;bob", "", "bad"));
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        TableController controller = new TableController(new DesktopContext());
        TableController.source.path = importFile;
        TableController.source.loaded = true;
        TableController.source.replace = false;
        controller.refreshRows();
        controller.filter("", "", false);
        int[] counts = controller.countByState(true);
        assertEquals(1, counts[ItemState.UP_TO_DATE.index()]);
        assertEquals(2, counts[ItemState.NEW.index()]);
        controller.filter("", "", true);
        assertEquals(0, controller.countByState(true)[ItemState.UP_TO_DATE.index()]);
        controller.filter("bob", "", false);
        counts = controller.countByState(true);
        assertEquals(1, counts[ItemState.NEW.index()]);
        assertEquals(0, counts[ItemState.UP_TO_DATE.index()]);
        assertEquals(0, controller.countByState(false)[ItemState.NEW.index()]);
    }

    @Test
    void closingTheImportWithoutAnImportFileKeepsTheProjectsItems() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("p3"));
        List<String> items = List.of("a.dat;A;s;2026-01-01 10:00;1;;;;alice");
        Files.write(projectDir.resolve("items.csv"), items);
        DesktopContext context = new DesktopContext();
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        context.getAppSettings().setImportPath(tmp.resolve("missing.csv"));
        TableController.source.path = null;
        TableController.source.loaded = false;
        for (int i = 0; i < 2; i++) {
            SwingUtilities.invokeLater(() -> ImportDialog.show(context));
            ImportDialog dialog = await(() -> showing(ImportDialog.class));
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(0, find(dialog, JTable.class).get(0).getRowCount());
                dialog.commitAndClose();
            });
            assertEquals(items, Files.readAllLines(projectDir.resolve("items.csv")));
        }
    }

    @Test
    void anotherImportFileChosenWhileTheDialogIsOpenFillsItsTable() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("p4"));
        Path other = tmp.resolve("other.csv");
        Files.write(other, List.of("e.dat;E;s;2026-01-01 10:00;5;;;;alice"));
        DesktopContext context = new DesktopContext();
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        context.getAppSettings().setImportPath(tmp.resolve("missing.csv"));
        TableController.source.path = null;
        TableController.source.loaded = false;
        SwingUtilities.invokeLater(() -> ImportDialog.show(context));
        ImportDialog dialog = await(() -> showing(ImportDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(dialog, JTable.class).get(0);
            assertEquals(0, table.getRowCount());
            TableController.source.path = other;
            TableController.source.loaded = true;
            context.firePathChanged(other);
            assertEquals(1, table.getRowCount());
            assertEquals("E", table.getValueAt(0, 3));
            dialog.dispose();
        });
    }

    @Test
    void importModelFilesPlacesThemThroughThePlacementDialogAndReportsWhatTheModelReaderRead() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("models"));
        Path model = Files.write(tmp.resolve("plant.rvm"), List.of("HEAD", "MODL", "END:"));
        Path stream = Files.write(tmp.resolve("pump.msz"),
                ModelSerializer.serialize(new AppState2("Pump"), true, true, false, null, null));
        DesktopContext context = new DesktopContext();
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        ImportDialog2[] holder = new ImportDialog2[1];
        SwingUtilities.invokeAndWait(() -> {
            ImportDialog2 dialog = new ImportDialog2(null, context, context.getAppSettings());
            dialog.selectedFiles = new ArrayList<>(List.of(model.toFile(), stream.toFile()));
            dialog.buildLayout();
            dialog.updateOptions();
            holder[0] = dialog;
        });
        ImportDialog2 dialog = holder[0];
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        await(() -> showing(ImportDialog2.class));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Import model files", dialog.getTitle());
            assertEquals("Import 2 files", button(dialog, "import").getText());
            assertTrue(find(dialog, javax.swing.JTextField.class).get(0).getText().startsWith(model.toString()));
        });
        SwingUtilities.invokeLater(() -> find(dialog, AbstractButton.class).stream()
                .filter(b -> "Placement...".equals(b.getText())).findFirst().get().doClick(0));
        PlacementDialog placement = await(() -> showing(PlacementDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            List<javax.swing.JTextField> fields = find(placement, javax.swing.JTextField.class);
            fields.get(3).setText("1.5");
            fields.get(4).setText("-2");
            fields.get(5).setText("0.25 m");
            @SuppressWarnings("unchecked")
            javax.swing.JComboBox<LengthUnit> from = find(placement, javax.swing.JComboBox.class).stream()
                    .filter(c -> c.getSelectedItem() == LengthUnit.METRE && c.isEnabled()).findFirst().get();
            from.setSelectedItem(LengthUnit.CENTIMETER);
            assertEquals("0.01", find(placement, javax.swing.JTextField.class).stream()
                    .filter(f -> f.getText().startsWith("0.01")).findFirst().get().getText().substring(0, 4));
            find(placement, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick(0);
        });
        await(() -> dialog.getOffset().x == 1.5 ? dialog : null);
        assertEquals(new org.jogamp.vecmath.Vector3d(1.5, -2, 0.25), dialog.getOffset());
        SwingUtilities.invokeLater(() -> button(dialog, "import").doClick(0));
        EscapableTextDialog report = await(() -> showing(EscapableTextDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Model import report", report.getTitle());
            String text = find(report, javax.swing.JTextArea.class).get(0).getText();
            assertTrue(text.contains(model.toString()) && text.contains("Could not read"), text);
            report.dispose();
        });
        assertTrue(!dialog.isShowing());
        AppState2 imported = Environment.currentContext().getFactory().getGroup(ElementType.ImportedFiles);
        assertEquals(1, imported.getChildCount());
    }

    @Test
    void aLengthIsReadInItsUnitAndTheImportTransformScalesTheStoredOne() throws Exception {
        assertEquals(0.03, LengthUnit.parse(" 3 cm "), 1e-12);
        assertEquals(2.5, LengthUnit.parse("2,5"), 1e-12);
        assertEquals(null, LengthUnit.parse("two"));
        assertEquals(null, LengthUnit.parse("3 km"));
        Path msz = Files.write(tmp.resolve("a.msz"), List.of("x"));
        org.jogamp.vecmath.Matrix4d plain = ExportUtils.buildDocument(ExportFormat.MSZ, msz, null, 0.01, null);
        assertEquals(0.01, plain.getScale(), 1e-12);
        Files.write(tmp.resolve("a.msz.manifest"), List.of("transform=1 0 0 5  0 1 0 6  0 0 1 7  0 0 0 1"));
        org.jogamp.vecmath.Matrix4d stored = ExportUtils.buildDocument(ExportFormat.MSZ, msz, null, 2, null);
        assertEquals(new org.jogamp.vecmath.Matrix4d(2, 0, 0, 5, 0, 2, 0, 6, 0, 0, 2, 7, 0, 0, 0, 1), stored);
        org.jogamp.vecmath.Matrix4d obj = ExportUtils.buildDocument(ExportFormat.OBJ, msz, null, 2, null);
        assertEquals(2, obj.getScale(), 1e-12);
        assertEquals(0, obj.m03, 0);
        assertEquals(ExportFormat.RVM, FileCategory.GROUP.findHandler(ExtensionFileFilter.fromFileName("B.RVM")));
        assertEquals(null, FileCategory.GROUP.findHandler(ExtensionFileFilter.fromFileName("b.txt")));
    }

    private static <T extends Window> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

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
