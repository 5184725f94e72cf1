package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.jdesktop.swingx.JXTable;

/** The project's records database (DatabaseManager, DbQueries), its Excel export, and the point-notes import. */
class RecordsTest {

    @TempDir
    Path dir;

    /**
     * The keys are the column names of the DE table.
     */
    private static Settings2 record(int id, String name, int amount) {
        Settings2 record = new Settings2();
        record.put("ID", id);
        record.put("NAME", name);
        record.put("AMOUNT", amount);
        return record;
    }

    @Test
    void recordsAreSavedFoundUpdatedAndExportedToExcel() throws Exception {
        ProjectFile project = ProjectFile.create(dir, false);
        DatabaseManager db = project.openRecords();
        String url = db.getUrl();
        // Records are saved out of ID order, 2 before 1, to show that loading sorts them.
        assertTrue(DbQueries.saveRecord(db, url, record(2, "Valve", 5)));
        assertTrue(DbQueries.saveRecord(db, url, record(1, "Pump", 3)));
        assertTrue(Files.isDirectory(project.getDataDir().resolve("records")), "the database lies in the data folder");

        // Loading returns ID order, so Pump (ID 1) comes first although it was saved second.
        List<Settings2> records = DbQueries.loadRecords(db, url, false);
        assertEquals(2, records.size());
        assertEquals("Pump", records.get(0).get("NAME"));
        assertEquals(3, records.get(0).get("AMOUNT"));

        // The update finds the record by ID 2 and replaces its name and amount.
        assertTrue(DbQueries.updateRecord(db, url, new DeRecord(2, "Gate valve", new Quantity<>(null, 7))));
        Settings2 found = DbQueries.findRecord(db, url, 2);
        assertEquals("Gate valve", found.get("NAME"));
        assertEquals(7, found.get("AMOUNT"));

        Path xlsx = dir.resolve("records.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(xlsx)) {
            // The sheet is named after the table. Row 0 holds the headers ID, NAME, AMOUNT,
            // followed by one row per record in ID order.
            assertTrue(DbQueries.writeWorkbook(db, url, wb));
            wb.write(out);
        }
        try (InputStream in = Files.newInputStream(xlsx); XSSFWorkbook wb = new XSSFWorkbook(in)) {
            Sheet sheet = wb.getSheet("DE");
            assertEquals("NAME", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals(1, (int) sheet.getRow(1).getCell(0).getNumericCellValue());
            assertEquals("Gate valve", sheet.getRow(2).getCell(1).getStringCellValue());
            assertEquals(7, (int) sheet.getRow(2).getCell(2).getNumericCellValue());
        }
        // Connections are closed so that the temporary folder can be removed.
        db.closeAllConnections();
    }

    @Test
    void connectKeepsItsConnectionAndCloseConnectionClosesIt() throws Exception {
        DatabaseManager db = ProjectFile.create(dir, false).openRecords();
        // connect(url, true) keeps the connection, so getConnection returns that same object.
        Connection connection = db.connect(db.getUrl(), true);
        assertNotNull(connection);
        assertSame(connection, db.getConnection(db.getUrl()));
        assertTrue(DatabaseManager.closeConnection(connection));
        assertTrue(connection.isClosed());
    }

    @Test
    void aTableIsMissingUntilItsOwnNameIsInTheSchema() throws Exception {
        DatabaseManager db = ProjectFile.create(dir, false).openRecords();
        // Another table in the same schema shows that the check looks for DE's own name, not for
        // any table at all.
        db.getStatement(db.getUrl(), QueryMode.SIMPLE).execute("CREATE TABLE APP.OTHER (X INTEGER)");
        assertTrue(db.isTableMissing("DE", "APP"));
        assertFalse(db.isTableMissing("OTHER", "APP"));
        // Loading creates the DE table when it is missing.
        DbQueries.loadRecords(db, db.getUrl(), false);
        assertFalse(db.isTableMissing("DE", "APP"));
        db.closeAllConnections();
    }

    @Test
    void updatesByIdsReachEveryId() {
        DatabaseManager db = ProjectFile.create(dir, false).openRecords();
        String url = db.getUrl();
        for (int id = 1; id <= 3; id++) {
            DbQueries.saveRecord(db, url, record(id, "R" + id, id));
        }
        // The statement ends at "WHERE ID", and each id completes it. Two rows change, and ID 2 is
        // left as it was.
        assertEquals(2, DatabaseManager.updateByIds(db, url, "UPDATE APP.DE SET AMOUNT = 0 WHERE ID", Arrays.asList(1, 3)));
        assertEquals(0, DbQueries.findRecord(db, url, 3).get("AMOUNT"));
        assertEquals(2, DbQueries.findRecord(db, url, 2).get("AMOUNT"));
        db.closeAllConnections();
    }

    // ---- presets of an item (RecordEditDialog), opened where the item's materials are edited

    private static <T> T find(java.awt.Container root, Class<T> type, java.util.function.Predicate<T> test) {
        for (java.awt.Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof java.awt.Container) {
                T found = find((java.awt.Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static javax.swing.JButton button(RecordEditDialog dialog, String text) {
        // Button texts may carry padding spaces, so they are trimmed before comparing.
        return find(dialog.getContentPane(), javax.swing.JButton.class, b -> b.getText().trim().equals(text));
    }

    private static void onEdt(Runnable r) throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(r);
    }

    @org.junit.jupiter.api.AfterEach
    void forgetItems() throws Exception {
        // Environment and the open windows are shared between tests, so both are cleared for the
        // next test.
        Environment.getInstance().clearItems();
        onEdt(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Opens the presets of the item from the keyframe dialog's Materials... button (the dialog is modal, so it is
     * clicked in a later event) and waits for the presets dialog.
     */
    private RecordEditDialog openPresets(Item2 item) throws Exception {
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        Environment.getInstance().addItem(item);
        onEdt(() -> {
            // the program's context, as at start; its focus handler edits the materials
            Scene scene = Scene.getInstance() instanceof AppContext2 ? Scene.getInstance() : new DesktopContext();
            KeyframeDialog keyframes = new KeyframeDialog("New", new MainWindow(scene), null);
            ItemPropertiesPanel panel = find(keyframes.getContentPane(), ItemPropertiesPanel.class, p -> true);
            find(panel, javax.swing.JComboBox.class, c -> true).setSelectedItem(item.getName());
            find(panel, javax.swing.JCheckBox.class, c -> "More".equals(c.getText())).doClick();
            javax.swing.JButton materials = find(panel, javax.swing.JButton.class, b -> "Materials...".equals(b.getText()));
            // Clicking directly would block this onEdt call until the modal dialog closed, so the
            // click runs in a later event.
            javax.swing.SwingUtilities.invokeLater(materials::doClick);
        });
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // A one-element array lets the lambda on the event thread hand the found dialog back.
            RecordEditDialog[] shown = new RecordEditDialog[1];
            onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof RecordEditDialog && w.isShowing()) {
                        shown[0] = (RecordEditDialog) w;
                    }
                }
            });
            if (shown[0] != null) {
                return shown[0];
            }
        }
        throw new AssertionError("the presets dialog did not open");
    }

    private static Item2 itemWithPresets(String... names) {
        Item2 item = new Item2(1, 0);
        // This name is the one the item combo selects.
        item.setProperty("name", "gate", false);
        for (String name : names) {
            item.addPreset(name);
        }
        return item;
    }

    @Test
    void presetsOfAnItemAreAddedDeletedAndSavedWithOk() throws Exception {
        Item2 item = itemWithPresets("Steel", "Glass");
        RecordEditDialog dialog = openPresets(item);
        onEdt(() -> {
            assertEquals("Presets", dialog.getTitle());
            JXTable table = find(dialog.getContentPane(), JXTable.class, t -> true);
            assertEquals(2, table.getRowCount());
            // A row must be selected before Delete is enabled.
            table.setRowSelectionInterval(0, 0);
            javax.swing.JButton delete = button(dialog, "Delete");
            assertTrue(delete.isEnabled());
            delete.doClick();
            assertEquals(1, table.getRowCount());

            button(dialog, "Add").doClick();
            // Add starts editing the new row's name. Stopping the editor keeps the default name.
            assertTrue(table.isEditing(), "the new preset's name is being edited");
            assertTrue(table.getCellEditor().stopCellEditing());
            // After the deletion the new preset sits in row 1.
            table.setValueAt(2.5f, 1, ColumnNames.XColumn.getIndex());
            table.setValueAt("new one", 1, ColumnNames.commentColumn.getIndex());
            button(dialog, "OK").doClick();
            assertFalse(dialog.isShowing());
            assertTrue(dialog.isConfirmed());
        });
        assertEquals(2, item.getPresetCount());
        assertEquals("Glass", item.getPreset(0).getName());
        // The default name carries the preset's position: the second preset is "Preset 2".
        assertEquals("Preset 2", item.getPreset(1).getName());
        assertEquals(2.5f, item.getPreset(1).getCenter().x);
        assertEquals("new one", item.getPreset(1).getComment());
    }

    @Test
    void cancelKeepsThePresetsAndAFixedItemTakesNoNewOnes() throws Exception {
        Item2 item = itemWithPresets("Steel");
        // A frozen item keeps Add and Delete disabled.
        item.freeze();
        RecordEditDialog dialog = openPresets(item);
        onEdt(() -> {
            JXTable table = find(dialog.getContentPane(), JXTable.class, t -> true);
            table.setRowSelectionInterval(0, 0);
            assertFalse(button(dialog, "Add").isEnabled(), "a fixed item's presets cannot grow");
            assertFalse(button(dialog, "Delete").isEnabled());
            // The name is edited and then cancelled. The item must still read "Steel" afterwards.
            table.setValueAt("Iron", 0, ColumnNames.nameColumn.getIndex());
            button(dialog, "Cancel").doClick();
            assertFalse(dialog.isConfirmed());
        });
        assertEquals(1, item.getPresetCount());
        assertEquals("Steel", item.getPreset(0).getName(), "the table edits copies: cancel leaves the item as it was");
    }
}
