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

/** The project's records database (DatabaseManager, DbQueries), its Excel export, and the point-notes import. */
class RecordsTest {

    @TempDir
    Path dir;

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
        assertTrue(DbQueries.saveRecord(db, url, record(2, "Valve", 5)));
        assertTrue(DbQueries.saveRecord(db, url, record(1, "Pump", 3)));
        assertTrue(Files.isDirectory(project.getDataDir().resolve("records")), "the database lies in the data folder");

        List<Settings2> records = DbQueries.loadRecords(db, url, false);
        assertEquals(2, records.size());
        assertEquals("Pump", records.get(0).get("NAME"));
        assertEquals(3, records.get(0).get("AMOUNT"));

        assertTrue(DbQueries.updateRecord(db, url, new DeRecord(2, "Gate valve", new Quantity<>(null, 7))));
        Settings2 found = DbQueries.findRecord(db, url, 2);
        assertEquals("Gate valve", found.get("NAME"));
        assertEquals(7, found.get("AMOUNT"));

        Path xlsx = dir.resolve("records.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(xlsx)) {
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
        db.closeAllConnections();
    }

    @Test
    void connectKeepsItsConnectionAndCloseConnectionClosesIt() throws Exception {
        DatabaseManager db = ProjectFile.create(dir, false).openRecords();
        Connection connection = db.connect(db.getUrl(), true);
        assertNotNull(connection);
        assertSame(connection, db.getConnection(db.getUrl()));
        assertTrue(DatabaseManager.closeConnection(connection));
        assertTrue(connection.isClosed());
    }

    @Test
    void aTableIsMissingUntilItsOwnNameIsInTheSchema() throws Exception {
        DatabaseManager db = ProjectFile.create(dir, false).openRecords();
        db.getStatement(db.getUrl(), QueryMode.SIMPLE).execute("CREATE TABLE APP.OTHER (X INTEGER)");
        assertTrue(db.isTableMissing("DE", "APP"));
        assertFalse(db.isTableMissing("OTHER", "APP"));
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
        assertEquals(2, DatabaseManager.updateByIds(db, url, "UPDATE APP.DE SET AMOUNT = 0 WHERE ID", Arrays.asList(1, 3)));
        assertEquals(0, DbQueries.findRecord(db, url, 3).get("AMOUNT"));
        assertEquals(2, DbQueries.findRecord(db, url, 2).get("AMOUNT"));
        db.closeAllConnections();
    }
}
