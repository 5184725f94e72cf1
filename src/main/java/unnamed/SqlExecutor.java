package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Runs the statements of one table of a database: the table is given by its schema, its name and its columns as pairs
 * of name and SQL type, and is created when missing.
 */
public final class SqlExecutor {

    private SqlExecutor() {
    }

    /** Deletes every row whose key column is set. */
    public static int executeDelete(DatabaseManager dbm, String url, String schema, String table, String[] columns,
            String keyColumn) {
        return update(dbm, url, schema, table, columns,
                "DELETE FROM " + schema + "." + table + " WHERE " + keyColumn + " IS NOT NULL");
    }

    /** Deletes the rows whose first column holds one of the values. */
    public static int executeDeleteIn(DatabaseManager dbm, String url, String schema, String table, String[] columns,
            String[] values) {
        ensureTable(dbm, url, schema, table, columns);
        return DatabaseManager.executeUpdate2(dbm, url, "DELETE FROM " + schema + "." + table + " WHERE " + columns[0],
                Arrays.asList(values));
    }

    /** Whether some row meets the condition. */
    public static boolean hasRows(DatabaseManager dbm, String url, String schema, String table, String[] columns,
            String condition) {
        ensureTable(dbm, url, schema, table, columns);
        try (ResultSet rs = dbm.getStatement(url, QueryMode.SIMPLE)
                .executeQuery("SELECT COUNT(*) FROM " + schema + "." + table + " WHERE " + condition)) {
            return rs.next() && rs.getInt(1) > 0;
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    /** Inserts the record's values, taken by column name, into the table of the connection's schema. */
    public static boolean insertRecord(DatabaseManager dbm, String url, String table, String[] columns,
            Settings2 record) {
        Connection connection = dbm.getConnection(url);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i += 2) {
            names.append(i == 0 ? "" : ", ").append(columns[i]);
            marks.append(i == 0 ? "?" : ", ?");
        }
        try {
            ensureTable(dbm, url, connection.getSchema(), table, columns);
            try (PreparedStatement ps = connection.prepareStatement(
                    "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")")) {
                for (int i = 0; i < columns.length; i += 2) {
                    ps.setObject(i / 2 + 1, record.get(columns[i]));
                }
                return ps.executeUpdate() == 1;
            }
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    /** The table's columns of every row, ordered by the given column; null when they cannot be read. */
    public static ResultSet executeSelect(DatabaseManager dbm, String url, String schema, String table,
            String[] columns, boolean printExceptions, String orderColumn) {
        ensureTable(dbm, url, schema, table, columns);
        try {
            return dbm.getStatement(url, QueryMode.SIMPLE).executeQuery(select(schema, table, columns, orderColumn));
        } catch (Exception e) {
            if (printExceptions) {
                e.printStackTrace();
            }
            Log.logger.error(Log.stackTrace(e));
            return null;
        }
    }

    /** Writes the table into a sheet named after it: a header row of the column names, then one row per row. */
    public static boolean executeWorkbookWrite(DatabaseManager dbm, String url, String schema, String table,
            String[] columns, XSSFWorkbook wb) {
        ensureTable(dbm, url, schema, table, columns);
        try (ResultSet rs = dbm.getStatement(url, QueryMode.SIMPLE)
                .executeQuery(select(schema, table, columns, columns[0]))) {
            XSSFSheet sheet = wb.createSheet(table);
            ResultSetMetaData meta = rs.getMetaData();
            Row header = sheet.createRow(0);
            for (int c = 1; c <= meta.getColumnCount(); c++) {
                header.createCell(c - 1).setCellValue(meta.getColumnName(c));
            }
            while (rs.next()) {
                Row row = sheet.createRow(sheet.getLastRowNum() + 1);
                for (int c = 1; c <= meta.getColumnCount(); c++) {
                    if (meta.getColumnType(c) == Types.INTEGER) {
                        row.createCell(c - 1).setCellValue(rs.getInt(c));
                    } else {
                        row.createCell(c - 1).setCellValue(rs.getString(c));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    private static String select(String schema, String table, String[] columns, String orderColumn) {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length; i += 2) {
            sql.append(i == 0 ? "" : ", ").append(columns[i]);
        }
        return sql.append(" FROM ").append(schema).append('.').append(table).append(" ORDER BY ").append(orderColumn)
                .toString();
    }

    private static int update(DatabaseManager dbm, String url, String schema, String table, String[] columns,
            String sql) {
        ensureTable(dbm, url, schema, table, columns);
        try {
            Statement st = dbm.getStatement(url, QueryMode.SIMPLE);
            return st.executeUpdate(sql);
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
            return 0;
        }
    }

    /** Creates the table from its columns' names and types when the schema lacks it. */
    private static void ensureTable(DatabaseManager dbm, String url, String schema, String table, String[] columns) {
        if (!dbm.isTableMissing(table, schema)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(schema).append('.').append(table).append(" (");
        for (int i = 0; i < columns.length; i += 2) {
            sql.append(i == 0 ? "" : ", ").append(columns[i]).append(' ').append(columns[i + 1]);
        }
        try {
            dbm.getStatement(url, QueryMode.SIMPLE).execute(sql.append(')').toString());
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }
}
