package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class DbQueries {
  private static final String mainTable;
  private static String[] columnNames;
  private static final String[] stringTable;

  static {
    // Decodes the string table: two segments of XOR-encoded strings, each string prefixed by its length
    String[] strs = new String[20];
    int j = 0;
    String s = "2FCW>\u0007Y#BL]q\u0007\u00114\u0007^M>\u0001\u001c5\u0007_\\2\u001c\u000b5T\u0017\u0019\u0007\u0018iy|\u00166+\u0002\u0015b\u0003\u0010w}\u0002\u0015b\u0007\u0002ba|\u0012'Y\u0004\u001ff`|\u0006\u0010jbl\u001f'\u00182FCW>\u0007Y7NC]q\u0007\u00114\u0007_\\2\u001c\u000b5\u001d\r\u0018qa\u007fv\u001cS8\u0001w\u0003}\u0014S.\u0019b\u007f|q:=q\u001a\r\u0013\u0018iy|\u00166+qw\u007fp\u001c2+\u0008\u0007f|\u0008\u000c\u0007f\u007fz\u00192+y\u0015\u0018\u000cx\u0004\u001ff`|\u0006\u0018c\r\u0007qC\u0003\u0010w}\u001a2FCW>\u0007Y$WIX%\u0016Y%OH\u0019#\u0016\u001a>UI\u0003q\u0002\u0018c\u001a2FCW>\u0007Y2KBJ4S\r9B\rK4\u0010\u0016#C^\u0003q\u0001a";
    int l = s.length();
    int i = -1;
    char d = ' ';
    int key = 123;
    boolean lastSegment = false;
    while (true) {
      i++;
      String tt = s.substring(i, i + d);
      char[] cc = tt.toCharArray();
      int c = cc.length;
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
          case 0:
            mask = 42;
            break;
          case 1:
            mask = 92;
            break;
          case 2:
            mask = 86;
            break;
          case 3:
            mask = 66;
            break;
          case 4:
            mask = 42;
            break;
          case 5:
            mask = 8;
            break;
          default:
            mask = 2;
            break;
        }
        cc[k] = (char) (cc[k] ^ (key ^ mask));
        k++;
      } while (k < c);
      strs[j++] = (new String(cc)).intern();
      if ((i += d) < l) {
        d = s.charAt(i);
        continue;
      }
      if (lastSegment) {
        break;
      }
      s = "7M";
      l = s.length();
      d = 2;
      i = -1;
      key = 49;
      lastSegment = true;
    }
    stringTable = strs;
    mainTable = stringTable[4];
    columnNames = new String[]{
      stringTable[16],
      stringTable[10],
      stringTable[12],
      stringTable[11],
      stringTable[7],
      stringTable[1]
    };
  }


  public static void clearRecords(DatabaseManager dbm, String logPrefix) {
    SqlExecutor.executeDelete(dbm, logPrefix, stringTable[3],
      mainTable,
      columnNames,
      stringTable[16]);
  }


  public static boolean checkRecords(DatabaseManager dbm, String logPrefix) {
    SqlExecutor.executeDeleteIn(dbm, logPrefix,
      stringTable[14],
      stringTable[2],
      columnNames,
      new String[]{stringTable[18]});

    return SqlExecutor.hasRows(dbm, logPrefix,
      stringTable[3],
      mainTable,
      columnNames,
      stringTable[13]);
  }


  public static boolean saveRecord(DatabaseManager dbm, String logPrefix, Settings2 record) {
    return SqlExecutor.insertRecord(dbm, logPrefix, mainTable, columnNames, record);
  }


  public static List<Settings2> loadRecords(DatabaseManager dbm, String logPrefix, boolean printExceptions) {
    List<Settings2> out = null;
    ResultSet rs = SqlExecutor.executeSelect(dbm, logPrefix,
      stringTable[3],
      mainTable,
      columnNames,
      printExceptions,
      stringTable[16]);

    if (rs != null) {
      out = new ArrayList();
      try {
        while (rs.next()) {
          out.add(readRecord(rs));
        }

      } catch (Exception e) {
        Log.logger.fatal(stringTable[0] + e.getMessage());
      }

      try {
        rs.close();
      } catch (Exception e) {
        Log.logger.fatal(stringTable[17] + e.getMessage());
      }
    }

    return out;
  }


  public static boolean updateRecord(DatabaseManager dbm, String logPrefix,
                                     DeRecord model) {
    /*
    Updates an item record; a missing amount is written as 0.
     */
    int pc = 1;
    PreparedStatement ps;

    ps = (PreparedStatement) dbm.getStatement(logPrefix, QueryMode.UPDATE_DE);

    if (ps != null) {

      try {
        ps.setInt(pc, model.getId());
        pc++;
        ps.setString(pc, model.getName());
        pc++;

        int qty = 0;
        Quantity<?> stock = model.getAmount(false);
        if (stock != null) qty = (int) stock.getValue();

        ps.setInt(pc, qty);
        pc++;
        ps.setInt(pc, model.getId());
        pc++;

        ps.executeUpdate();

        return true;
      } catch (Exception e) {
        Log.logger.fatal(stringTable[15] + e.getMessage());
      }

    }

    return false;
  }


  public static Settings2 readRecord(ResultSet rs) {
    Settings2 out = null;

    if (rs != null)
      try {
        out = new Settings2();
        out.put(stringTable[16], rs.getInt(1));
        out.put((Object) stringTable[6], (Object) rs.getString(2));
        out.put(stringTable[7], rs.getInt(3));

      } catch (Exception e) {
        Log.logger.debug(Log.stackTrace(e));
      }

    return out;
  }


  public static Settings2 findRecord(DatabaseManager dbm, String logPrefix, int recordId) {
    Settings2 out = null;
    String sql = stringTable[5];
    Statement st;
    ResultSet rs = null;

    st = dbm.getStatement(logPrefix, QueryMode.SIMPLE);

    // every second entry of columnNames is a column; later ones are joined with a separator
    for (int i = 0; i < (columnNames.length / 2); i++) {
      if (i == 0) sql += columnNames[2 * i];
      else sql += stringTable[19] + columnNames[2 * i];
    }

    sql += stringTable[9] + recordId;

    try {
      rs = st.executeQuery(sql);
    } catch (Exception e) {
      Log.logger.fatal(stringTable[8] + e.getMessage());
    }

    if (rs != null) {
      try {
        out = new Settings2();
        while (rs.next()) out = readRecord(rs);
      } catch (Exception e) {
        Log.logger.debug(Log.stackTrace(e));
      }
    }

    return out;
  }

  public static boolean writeWorkbook(DatabaseManager dbm, String logPrefix, XSSFWorkbook wb) {
    return SqlExecutor.executeWorkbookWrite(dbm, logPrefix, stringTable[3], mainTable, columnNames, wb);
  }
}
