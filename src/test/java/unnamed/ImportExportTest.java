package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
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
        Path out = tmp.resolve("table");
        exportTo(out);
        Path written = tmp.resolve("table.csv");
        await(() -> Files.exists(written) && written.toFile().length() > 0 ? written : null);
        List<String> lines = Files.readAllLines(written);
        assertTrue(lines.get(0).startsWith("Feature;Label;"), lines.get(0));
        assertEquals(ExportFormat2.values().length + 1, lines.size());
        // exporting over it again, and closing the overwrite question with the window's close button, keeps the file
        Files.writeString(written, "kept");
        SwingUtilities.invokeLater(() -> button(frame, "export").doClick(0));
        exportTo(out);
        Window question = await(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w.isShowing() && !find((Container) w, JOptionPane.class).isEmpty()).findFirst().orElse(null));
        SwingUtilities.invokeAndWait(() -> question.dispatchEvent(new java.awt.event.WindowEvent(question, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        await(() -> question.isShowing() ? null : question);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("kept", Files.readString(written));
        SwingUtilities.invokeAndWait(() -> button(frame, "cancel").doClick(0));
        await(() -> frame.isDisplayable() ? null : frame); // disposed: the program ends with its window
    }

    /** Chooses the file in the file chooser that an export shows. */
    private static void exportTo(final Path out) throws Exception {
        JFileChooser chooser = await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof Container && !find((Container) window, JFileChooser.class).isEmpty()) {
                    return find((Container) window, JFileChooser.class).get(0);
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(out.toFile());
            chooser.approveSelection();
        });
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
        TableController controller = importing(projectDir, importFile);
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
    void aProjectItemsFileThatCannotBeReadIsNotOverwrittenByTheImport() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("p5"));
        byte[] items = "a.dat;\u00c4;s;2026-01-01 10:00;1;;;;alice\n".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(projectDir.resolve("items.csv"), items);
        Path importFile = tmp.resolve("i5.csv");
        Files.write(importFile, List.of("b.dat;B;s;2026-01-01 10:00;2;;;;bob"));
        TableController controller = importing(projectDir, importFile);
        controller.commit();
        assertArrayEquals(items, Files.readAllBytes(projectDir.resolve("items.csv")));
    }

    /** The import's table of the project's items and the import file's, merged (replace off). */
    private static TableController importing(Path projectDir, Path importFile) {
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        TableController controller = new TableController(new DesktopContext());
        TableController.source.path = importFile;
        TableController.source.loaded = true;
        TableController.source.replace = false;
        controller.refreshRows();
        return controller;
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
            context.getAppSettings().setImportPath(other); // as the browse button's file browser does
            TableController.source.path = other;
            context.firePathChanged(other);
            assertEquals(1, table.getRowCount());
            assertEquals("E", table.getValueAt(0, 3));
            dialog.commitAndClose();
        });
        assertEquals(Files.readAllLines(other), Files.readAllLines(projectDir.resolve("items.csv")));
    }

    @Test
    void importModelFilesPlacesThemThroughThePlacementDialogAndReportsWhatTheModelReaderRead() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("models"));
        Path model = Files.write(tmp.resolve("plant.rvm"), List.of("HEAD", "MODL", "END:"));
        AppState2 pumps = new AppState2("Pump");
        pumps.addItem(new Item2(7, 0));
        Path stream = Files.write(tmp.resolve("pump.msz"), ModelSerializer.serialize(pumps, true, true, false, null, null));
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
        AbstractButton placementButton = find(dialog, AbstractButton.class).stream()
                .filter(b -> "Placement...".equals(b.getText())).findFirst().get();
        // closing the placement window cancels it, like its Cancel button
        SwingUtilities.invokeLater(() -> placementButton.doClick(0));
        PlacementDialog closed = await(() -> showing(PlacementDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            find(closed, javax.swing.JTextField.class).get(3).setText("7");
            closed.dispatchEvent(new java.awt.event.WindowEvent(closed, java.awt.event.WindowEvent.WINDOW_CLOSING));
        });
        await(() -> closed.isShowing() ? null : closed);
        SwingUtilities.invokeAndWait(() -> assertEquals(new org.jogamp.vecmath.Vector3d(), dialog.getOffset()));
        SwingUtilities.invokeLater(() -> placementButton.doClick(0));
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
        assertEquals("pump", imported.getChild(0).getName());
        org.jogamp.vecmath.Matrix4d placed = imported.getChild(0).getItems().get(0).getTransform();
        assertEquals(new org.jogamp.vecmath.Point3d(1.5, -2, 0.25), imported.getChild(0).getItems().get(0).getLocation());
        assertEquals(0.01, placed.getScale(), 1e-9);
    }

    @Test
    void anRvmModelIsReadWithItsAttributeFileMergedByNodeName() throws Exception {
        Path model = writeRvm(tmp.resolve("plant.rvm"));
        Files.write(tmp.resolve("plant.att"), List.of(":CADC_Attributes_File v1.0 , start: NEW END , name_end: END , sep: :=",
                "NEW /SITE", "Type := SITE", "NEW /PIPE-1", "Type := PIPE", "Bore := 100 mm", "END", "END"));
        ExportOptions options = rvmOptions(model);
        AppState2 imported = ExportFormat.RVM.resolve(options);
        assertEquals("plant", imported.getName());
        assertTrue(options.getContext().getState().getChild(0) == imported);
        AppState2 site = imported.getChild(0);
        assertEquals("SITE", site.get("Type"));
        assertEquals(List.of("/PIPE-1", "/PIPE-2"), List.of(site.getChild(0).getName(), site.getChild(1).getName()));
        assertEquals("100 mm", site.getChild(0).get("Bore"));
        assertEquals(null, site.getChild(1).get("Type"));
        String report = options.getReport().getText();
        assertTrue(report.contains("Attribute file: " + tmp.resolve("plant.att")), report);
        assertTrue(report.contains("Node plant//SITE has 1 unmatched children"), report);
        assertTrue(report.contains("No attributes for plant//SITE//PIPE-2"), report);
        assertEquals(1, options.getWarningCount());
        assertEquals(model.toFile(), options.getFile());
    }

    @Test
    void attributeLinesOutsideABlockAndAnUnknownNodeAreReportedAndAModelWithoutAttributesStillReads() throws Exception {
        Path model = writeRvm(tmp.resolve("plant.rvm"));
        Files.write(tmp.resolve("plant.att"), List.of("Type := LOST", "NEW /OTHER", "Type := ZONE", "END", "END"));
        ExportOptions options = rvmOptions(model);
        AppState2 imported = ExportFormat.RVM.resolve(options);
        assertEquals(null, imported.getChild(0).get("Type"));
        String report = options.getReport().getText();
        assertTrue(report.contains("plant.att line 1: not an attribute: Type := LOST"), report);
        assertTrue(report.contains("plant.att line 5: END without NEW"), report);
        assertTrue(report.contains("No node /SITE in the attribute file"), report);

        Files.delete(tmp.resolve("plant.att"));
        ExportOptions alone = rvmOptions(model);
        assertEquals("/SITE", ExportFormat.RVM.resolve(alone).getChild(0).getName());
        assertTrue(alone.getReport().getText().contains("No attribute file"), alone.getReport().getText());
        assertEquals(3, alone.getWarningCount());

        Files.write(tmp.resolve("plant.att"), List.of()); // an attribute file without nodes is checked as none
        ExportOptions empty = rvmOptions(model);
        assertEquals("/SITE", ExportFormat.RVM.resolve(empty).getChild(0).getName());
        assertEquals(3, empty.getWarningCount(), empty.getReport().getText());
    }

    @Test
    void aFileThatIsNotAnRvmModelIsNotRead() throws Exception {
        Path model = Files.write(tmp.resolve("plant.rvm"), List.of("HEAD", "MODL", "END:"));
        assertEquals(null, ExportFormat.RVM.resolve(rvmOptions(model)));
        byte[] whole = Files.readAllBytes(writeRvm(tmp.resolve("cut.rvm")));
        Path cut = Files.write(tmp.resolve("cut.rvm"), Arrays.copyOf(whole, whole.length - 40));
        assertEquals(null, ExportFormat.RVM.resolve(rvmOptions(cut)));
    }

    private static ExportOptions rvmOptions(Path model) {
        ExportOptions options = new ExportOptions((Scene) null, model.toFile());
        options.setContext(new Context6(new AppState2("Imported files"), null, 0));
        options.setGrouped(true);
        return options;
    }

    /** An RVM file: group /SITE holding /PIPE-1 (a box) and /PIPE-2 (a cylinder and a facet triangle). */
    private static Path writeRvm(Path file) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        chunk(out, "HEAD", 2);
        for (String text : new String[] {"AVEVA", "", "Fri Dec 11 2026", "user", "UTF-8"}) {
            text(out, text);
        }
        chunk(out, "MODL", 1);
        text(out, "PLANT");
        text(out, "plant");
        group(out, "/SITE", 1000, 2000, 0);
        group(out, "/PIPE-1", 0, 0, 0);
        primitive(out, 2, 3);
        chunk(out, "CNTE", 1);
        group(out, "/PIPE-2", 0, 0, 0);
        primitive(out, 8, 2);
        chunk(out, "COLR", 1);
        out.writeInt(1);
        out.writeInt(2);
        out.writeInt(0x10203000);
        primitive(out, 11, 0);
        out.writeInt(1); // one polygon of one contour of three vertices
        out.writeInt(1);
        out.writeInt(3);
        for (int i = 0; i < 18; i++) {
            out.writeFloat(i);
        }
        chunk(out, "CNTE", 1);
        chunk(out, "CNTE", 1);
        chunk(out, "END:", -1);
        return Files.write(file, bytes.toByteArray());
    }

    private static void chunk(java.io.DataOutputStream out, String id, int version) throws IOException {
        for (char c : id.toCharArray()) {
            out.writeInt(c);
        }
        out.writeInt(0);
        out.writeInt(1);
        if (version >= 0) {
            out.writeInt(version);
        }
    }

    private static void text(java.io.DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int words = (bytes.length + 4) / 4;
        out.writeInt(words);
        out.write(Arrays.copyOf(bytes, words * 4));
    }

    private static void group(java.io.DataOutputStream out, String name, float x, float y, float z) throws IOException {
        chunk(out, "CNTB", 1);
        text(out, name);
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(z);
        out.writeInt(1);
    }

    private static void primitive(java.io.DataOutputStream out, int kind, int parameters) throws IOException {
        chunk(out, "PRIM", 1);
        out.writeInt(kind);
        for (int i = 0; i < 18 + parameters; i++) {
            out.writeFloat(i);
        }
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

    @Test
    void aPanoramaDroppedOnTheScanImportDialogIsWrittenIntoTheProjectsScansFolderWithItsPose() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("scanProject"));
        new DesktopContext();
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        Path image = tmp.resolve("hall.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 200, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", image.toFile());
        SwingUtilities.invokeLater(() -> new ScanImportDialog(null, null, OutputTarget.PANO, "scan"));
        ScanImportDialog dialog = await(() -> showing(ScanImportDialog.class));
        List<AbstractButton> run = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Import a panorama as a scan", dialog.getTitle());
            run.add(find(dialog, AbstractButton.class).stream().filter(b -> "Import".equals(b.getText())).findFirst().get());
            assertTrue(!run.get(0).isEnabled());
            assertTrue(dialog.acceptImageFile(image));
            assertEquals(image.toString(), dialog.pathField.getText());
            assertTrue(find(dialog, javax.swing.JTextField.class).stream().anyMatch(f -> "hall".equals(f.getText())));
            List<javax.swing.JFormattedTextField> xyz = find(dialog, javax.swing.JFormattedTextField.class);
            xyz.get(0).setText("1.5");
            xyz.get(2).setText("-2");
            xyz.get(0).getInputVerifier().verify(xyz.get(0));
            assertTrue(run.get(0).isEnabled());
            run.get(0).doClick(0);
        });
        await(() -> dialog.isDisplayable() ? null : dialog);
        java.awt.image.BufferedImage written = javax.imageio.ImageIO.read(projectDir.resolve("scans/hall.jpg").toFile());
        assertEquals(2048, written.getWidth());
        assertEquals(1024, written.getHeight());
        org.jogamp.vecmath.Matrix4d pose = ScanImportDialog.readMatrix(projectDir.resolve("scans/hall_pose.txt"));
        assertEquals(1.5, pose.m03, 1e-9);
        assertEquals(-2, pose.m23, 1e-9);
    }

    @Test
    void anImageThatIsNotAPanoramaIsRefusedWithAMessage() throws Exception {
        Path projectDir = Files.createDirectories(tmp.resolve("scanProject2"));
        new DesktopContext();
        AppContext3.getInstance().setCurrentProject(new ProjectFile(projectDir));
        Path image = tmp.resolve("square.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", image.toFile());
        SwingUtilities.invokeLater(() -> new ScanImportDialog(null, null, OutputTarget.PANO, "scan"));
        ScanImportDialog dialog = await(() -> showing(ScanImportDialog.class));
        List<Boolean> accepted = new ArrayList<>();
        SwingUtilities.invokeLater(() -> accepted.add(dialog.acceptImageFile(image)));
        javax.swing.JDialog message = await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof javax.swing.JDialog && window.isShowing()
                        && "Unsupported image".equals(((javax.swing.JDialog) window).getTitle())) {
                    return (javax.swing.JDialog) window;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(message::dispose);
        await(() -> accepted.isEmpty() ? null : accepted);
        assertEquals(List.of(false), accepted);
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void aPoseFileHoldsFourRowsOfFourNumbers() throws Exception {
        Path good = Files.write(tmp.resolve("pose.txt"), List.of("1 0 0 4", "0 1 0 5", "0 0 1 6", "0 0 0 1"));
        assertEquals(new org.jogamp.vecmath.Matrix4d(1, 0, 0, 4, 0, 1, 0, 5, 0, 0, 1, 6, 0, 0, 0, 1),
                ScanImportDialog.readMatrix(good));
        Path shortRow = Files.write(tmp.resolve("short.txt"), List.of("1 0 0 4", "0 1 0"));
        assertEquals(null, ScanImportDialog.readMatrix(shortRow));
        assertEquals(null, ScanImportDialog.readMatrix(tmp.resolve("missing.txt")));
    }

    @Test
    void submittingADocumentWritesItsSubmissionFileAndReopeningShowsIt() throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.toString());
        try {
            DesktopContext context = new DesktopContext();
            AppState2 document = new AppState2("Report");
            SwingUtilities.invokeLater(() -> new SubmissionDialog(null, context.getAppSettings(), document).showDialog());
            SubmissionDialog dialog = await(() -> showing(SubmissionDialog.class));
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("Submit the document", dialog.getTitle());
                List<javax.swing.JTextField> fields = find(dialog, javax.swing.JTextField.class);
                assertEquals(PathResolver.getInstance().getDirectory().toString(), fields.get(0).getText());
                assertEquals("_" + System.getProperty("user.name"), fields.get(1).getText());
                fields.get(1).setText("report");
                fields.get(3).setText("2");
                find(dialog, javax.swing.JTextArea.class).get(0).setText("first draft");
                button(dialog, "submit").doClick(0);
            });
            await(() -> dialog.isDisplayable() ? null : dialog);
            Path file = tmp.resolve(".program").resolve("submissions").resolve("report.sub");
            java.util.Properties written = new java.util.Properties();
            try (java.io.Reader in = Files.newBufferedReader(PathResolver.getInstance().getDirectory().resolve("report.sub"))) {
                written.load(in);
            }
            assertEquals("report", written.getProperty("name"));
            assertEquals("2", written.getProperty("version"));
            assertEquals("first draft", written.getProperty("comment"));
            assertEquals(PathResolver.getInstance().getDirectory().resolve("report.sub").toString(),
                    document.getString(Key.FILE_PATH));
            SwingUtilities.invokeLater(() -> new SubmissionDialog(null, context.getAppSettings(), document).showDialog());
            SubmissionDialog again = await(() -> showing(SubmissionDialog.class));
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("Submitted document", again.getTitle());
                assertEquals("first draft", find(again, javax.swing.JTextArea.class).get(0).getText());
                assertTrue(button(again, "remove").isVisible());
                button(again, "cancel").doClick(0);
            });
            await(() -> again.isDisplayable() ? null : again);
        } finally {
            System.setProperty("user.home", home);
        }
    }

    /** A model tree: a site with a zone holding an item and a pipe run of three points. */
    private static AppState2 modelTree() {
        final AppState2 site = new AppState2("Site A");
        final AppState2 zone = new AppState2("Zone 1");
        site.addChild(zone);
        final Item2 pump = new Item2(7, 0);
        pump.setName("Pump 7", false);
        zone.addItem(pump);
        final Measurable run = new Measurable(zone, null);
        run.setName("Pipe run", false);
        run.set(List.of(new org.jogamp.vecmath.Point3d(0, 0, 0), new org.jogamp.vecmath.Point3d(1, 0, 0),
                new org.jogamp.vecmath.Point3d(1, 2, 0)), 0.05);
        zone.addItem(run);
        return site;
    }

    @Test
    void reportsOfAModelTreeListItsGroupsItemsAndPipeRunsPerCategory() throws Exception {
        if (Scene.getInstance() == null) {
            new Scene() { };
        }
        final AppState2 site = modelTree();
        final java.io.File report = tmp.resolve("site.txt").toFile();
        assertTrue(ReportExporter.writeReport(report, site, null));
        final String text = Files.readString(report.toPath());
        assertTrue(text.startsWith("Report of "), text);
        assertTrue(text.contains("Site A\n  Zone 1\n    Pump 7\n    Pipe run"), text);

        final java.io.File detailed = tmp.resolve("detailed.txt").toFile();
        assertTrue(ReportExporter.writeDetailedReport(detailed, site, null, false));
        assertTrue(Files.readString(detailed.toPath()).contains("Zone1"));
        final List<String> lines = Files.readAllLines(tmp.resolve("detailed_lines.txt"));
        assertTrue(lines.contains("LINE Piperun\tFRAME=Zone 1"), lines.toString());
        assertEquals("SEGMENT\tFROM (0.0, 0.0, 0.0)\tTO (1000.0, 0.0, 0.0)\tDIAMETER=100.0 mm", lines.get(lines.size() - 2));
        assertEquals(2, lines.stream().filter(line -> line.startsWith("SEGMENT")).count());

        final Path out = Files.createDirectories(tmp.resolve("markers"));
        final java.util.Map<String, List<Item2>> groups = ReportExporter.groupItems(site);
        assertEquals(java.util.Set.of("Item2", "Measurable"), groups.keySet());
        assertTrue(ReportExporter.writeMarkerGroups(out, groups));
        assertTrue(ReportExporter.writeHeaderGroups(out, groups));
        final List<String> markers = Files.readAllLines(out.resolve("Item2.mrk"));
        assertTrue(markers.get(0).startsWith("# Markers written "));
        assertEquals(List.of("# id\tname", "7\tPump 7"), markers.subList(1, 3));
        assertTrue(Files.readString(out.resolve("Measurable.hdr")).contains("name = Pipe run"));

        assertTrue(ReportExporter.archiveDirectory(tmp.resolve("target").toFile(), out));
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(tmp.resolve("target/archive/markers.zip").toFile())) {
            assertEquals(4, zip.size());
        }
    }

    @Test
    void reportValuesAreWrittenByTheirTypeAndAnArchiveOfNoFolderIsRefused() {
        assertEquals("12", ReportExporter.formatValue(12, java.util.Locale.FRENCH, 5));
        assertEquals("0,33333", ReportExporter.formatValue(1.0 / 3, java.util.Locale.FRENCH, 5));
        assertEquals("0,25 m", ReportExporter.formatValue(new Quantity<>(LengthUnit.METRE, 0.25), java.util.Locale.FRENCH, 5));
        assertEquals(null, ReportExporter.formatValue(null, java.util.Locale.FRENCH, 5));
        assertEquals("ZONE", ReportExporter.unitFor("zone"));
        assertEquals("EQUI", ReportExporter.unitFor("unknown"));
        assertEquals(false, ReportExporter.archiveDirectory(tmp.toFile(), tmp.resolve("missing")));
    }

    @Test
    void aSubmissionWithoutAFileNameIsRefusedAndWritesNothing() throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.toString());
        try {
            DesktopContext context = new DesktopContext();
            SwingUtilities.invokeLater(() -> new SubmissionDialog(null, context.getAppSettings(), new AppState2("Plan")).showDialog());
            SubmissionDialog dialog = await(() -> showing(SubmissionDialog.class));
            SwingUtilities.invokeLater(() -> {
                find(dialog, javax.swing.JTextField.class).get(1).setText("");
                button(dialog, "submit").doClick(0);
            });
            javax.swing.JDialog message = await(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof javax.swing.JDialog && window.isShowing()
                            && "Submission".equals(((javax.swing.JDialog) window).getTitle())) {
                        return (javax.swing.JDialog) window;
                    }
                }
                return null;
            });
            SwingUtilities.invokeAndWait(message::dispose);
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(dialog.isShowing());
                button(dialog, "cancel").doClick(0);
            });
            await(() -> dialog.isDisplayable() ? null : dialog);
            assertTrue(!Files.exists(PathResolver.getInstance().getDirectory()));
        } finally {
            System.setProperty("user.home", home);
        }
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

    /** The smallest block file: a name between the two checksum sections, nothing else. */
    static class NameBlockFile extends BlockFile<String> {
        NameBlockFile() {
            super(String.class, true, new BlockConfig());
        }

        @Override
        public long writeTo(java.io.DataOutputStream dos, java.util.function.Consumer<Float> callback)
                throws java.io.IOException {
            writeHeader(dos, 3);
            writeTags(dos, BlockTag.CHECKSUM_BEGIN, BlockTag.NAME, BlockTag.CHECKSUM_END);
            return dos.size();
        }

        @Override
        public boolean isComplete() { return true; }
        @Override
        public java.io.File openBlock(int i) { return currentFile; }
        @Override
        public java.util.Date getModifiedDate() { return getDate(); }
        @Override
        public boolean setModifiedDate(java.util.Date modifiedDate) { return false; }
        @Override
        protected long readChecksumValue(boolean writeOut, java.io.RandomAccessFile target) { return -1; }
        @Override
        protected int getBlockType() { return 0; }
        @Override
        public String getData() { return getName(); }
        @Override
        public void setData(String points) { setName(points); }
        @Override
        protected org.jogamp.vecmath.Matrix4d getMatrix() { return null; }
        @Override
        protected void setMatrix(org.jogamp.vecmath.Matrix4d matrix) { }
        @Override
        public <C extends Component2> Class<C> getContentClass() { return null; }
        @Override
        public boolean parseStream(java.io.DataInputStream raf) throws java.io.IOException { return parseBlocks(raf); }
        @Override
        protected boolean readBlockBody(DataSource2 input, BlockTag tag, int length) { return false; }
        @Override
        protected long writeBody(java.io.DataOutputStream os, boolean nodes) { return 0; }
        @Override
        protected long writeBlock(java.io.DataOutputStream out) { return 0; }
        @Override
        protected void readContent(DataSource2 raf) { }
    }

    @Test
    void blockFileChecksumCoversTheSectionsBetweenItsTags() throws Exception {
        File file = tmp.resolve("plant.blk").toFile();
        NameBlockFile written = new NameBlockFile();
        written.setName("plant");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            written.writeToStream(out, null);
        }
        NameBlockFile block = new NameBlockFile();
        block.currentFile = file;
        block.hasChecksumIndex = true;
        assertTrue(block.checkBlockChecksum(true, false), "CRC32 written");
        assertTrue(block.checkBlockChecksum(false, false), "CRC32 read back matches");
        assertEquals(1, block.getTree().count(BlockTag.NAME, false));
        assertTrue(block.hasRoomFor(1024), "a small amount fits in an empty block");

        byte[] bytes = Files.readAllBytes(file.toPath());
        bytes[bytes.length - 11] ^= 1; // the last character of the name, before the 10 bytes of the checksum section
        Files.write(file.toPath(), bytes);
        assertFalse(block.checkBlockChecksum(false, false), "a changed byte is caught");
    }

    @Test
    void blockFileRejectsAnotherMagicNumber() throws Exception {
        NameBlockFile block = new NameBlockFile();
        byte[] bytes = new byte[8];
        IOException e = assertThrows(IOException.class, () -> block.parseBytes(bytes));
        assertTrue(e.getMessage().startsWith("Wrong magic number: expected " + BlockFile.MAGIC), e.getMessage());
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
