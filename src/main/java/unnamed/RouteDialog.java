package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jogamp.vecmath.Vector3d;
import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class RouteDialog extends JFrame implements KeyFilter, MouseListener {
  private JPanel contentPanel;
  private JTextField name;
  JTable table;
  private Project project = null;
  DefaultTableModel tableModel;
  Route route = null;
  HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
  private static final String[] strings;

  // Unpacks the encoded string table: two packed blocks of length-prefixed chunks.
  static {
    String[] decoded = new String[91];
    int count = 0;
    String packed = "?\u007f*\u000b\u001bxb?u*\u0006\n4/<xo\u0001^mh>0i\u0000\u0010rn9}#T^`o.0}\u000e\u0007dh\"~~\u001c^ua?uxO\u0017`'*boO?kT\u007f\u001d\u001f`n$~yO\r|h<0k\u001c^pf2c&O\u0016{r9c&O\u0013}i>do\u001cR4t.se\u0001\u001ag+k}c\u0003\u0012}t.se\u0001\u001ag)\u0005\u0019\u007f\u007f\u001b\u001b\u0012(uf\u0003^%'{09OO8`9\u007f}\u0017\n*tnO\n{'\"d*\u0002\u0002T\u0005\u0019\u007f\u007f\u001b\u001b\u0004#uf\u001f\u0012(uf\u0003^$'}0>OO8`9\u007f}\u0017\u001c.~~\n\u000c4n?c*\u001f\u0011gn?ye\u0001^L+kI&O$8'\u0012kgc\u001b\u0016{r?0}\u000e\u0007dh\"~~\u001c\u00059\u007f\u007f\u001b\u001b\u0009%u}O\u000c{r?u\u000e(uf\u0003^%'z<m\u001d\u0011c\u007f\u0006wx~\u0002\u0012*\u000c\u0010MQ2%su$gW4#";
    int packedLength = "?\u007f*\u000b\u001bxb?u*\u0006\n4/<xo\u0001^mh>0i\u0000\u0010rn9}#T^`o.0}\u000e\u0007dh\"~~\u001c^ua?uxO\u0017`'*boO?kT\u007f\u001d\u001f`n$~yO\r|h<0k\u001c^pf2c&O\u0016{r9c&O\u0013}i>do\u001cR4t.se\u0001\u001ag+k}c\u0003\u0012}t.se\u0001\u001ag)\u0005\u0019\u007f\u007f\u001b\u001b\u0012(uf\u0003^%'{09OO8`9\u007f}\u0017\n*tnO\n{'\"d*\u0002\u0002T\u0005\u0019\u007f\u007f\u001b\u001b\u0004#uf\u001f\u0012(uf\u0003^$'}0>OO8`9\u007f}\u0017\u001c.~~\n\u000c4n?c*\u001f\u0011gn?ye\u0001^L+kI&O$8'\u0012kgc\u001b\u0016{r?0}\u000e\u0007dh\"~~\u001c\u00059\u007f\u007f\u001b\u001b\u0009%u}O\u000c{r?u\u000e(uf\u0003^%'z<m\u001d\u0011c\u007f\u0006wx~\u0002\u0012*\u000c\u0010MQ2%su$gW4#".length();
    char chunkLength = '<';
    int pos = -1;
    int seed = 98;
    boolean lastBlock = false;
    while (true) {
      String chunk = packed.substring(++pos, pos + chunkLength);
      decoded[count++] = decode(chunk, seed);
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = ":ZN$)\u001aG\u0004ZJ'}CL\r\u0013`\u0008}XBHR\u0009;<NT\u0007ZG8}\u00128\\Z%)^K\u0006\u0013\u0001\u0014q\u0017}D\u0013se\u0009?RP<2^J\u001c@\r\u000bVE }\u0007\u0004Z\u001fN>2@':ZN$)\u001aG\u0004ZJ'}CL\r\u0013M9/VP\u0001\\Gl2Q\u0004\u0009\u0013^-$GK\u0001]]l\u0016\u001c[Ll<YC\u0004V\u0009%3\u0017@\rT[)8D\u0008H(<[Ll)VF\u0004V\u0009 4DP\u001b\u0013]$8\u0017S\u0009JY#4YP\u001b\u0013@\"}XV\u000cV[b}\u000e\u000bVE }\u0005\u0004Y\u001fN>2@\\\u0005\u0001PF\".\u000b;VJ#3S\u0004\u0006RD)\u000f\u0006FD.8EA\u000c\u0013H+<^JF\u0008,F[-)^K\u0006\u000e\u000bVE }\u0007\u0004Y\u001fN>2@\\\u0014)]N 8\u0017\u000c\u000cVN>8RWA\u001f\u00098<P\u0008\u000bVE }\u0007\u0004X\u0005T\u001cA\u007fc\u000b\u001c\\\u0009?8C\u0004\u0001G\u0005l\u000eT\u001cK#9N\u001aT\u001cA80[\u001a\u000c)WMl*V]\u0018\\@\")\u00023n\u0004<[Ll\u0006+RG/8[\u0008\u000bVE }\u0004\u0004XI3A@+5Cy3\u0005\u0019 -\r\u0015X\u0003E<qPV\u0007D\u0005*4[H5h\u001f|1G\u001eY\u0003\u0019 -\u001bC\u001a\\^`;^H\u0004nrzm[TR\u0002\u0019|1G\u0008\u000fAF;qQM\u0004_t\u00023n\u0003&V^\u0008\u000bVE }\u0007\u0004[\u001aTQF($\u0017W\u001cJE)`\u0010S\u0001W]$g\u0004\u0016XCQkc\u000e\u000bVE }\u0007\u0004X\u001fN>2@\\\u00012\u0008,F[-)^K\u0006\u0006+AL-)R\u001f\u0009]Ml<\u0017W\rPF\"9\u0017J\u0009^Ll4Q\u0004\u0011\\\\l1^O\r\u001f\u0009\u000e\u000bVE }\u0004\u0004]\u001fN>2@\\\u0004T[\u001ar\u0009&V^l/XQ\u001cV\u000c3T[#*j\u007f5ht\u0017\u0000\u000e\u000bVE }\u0006\u0004X\u001fN>2@\\\u0008\u000bVE }\u0007\u0004Y\u000e\u000bVE }\u0006\u0004Z\u001fN>2@\\\u000e\u000bVE }\u0005\u0004Z\u001fN>2@\\\u0018\u001c[L\"}GV\r@Zl\u001cS@HDH5-XM\u0006G\u0007\u000b3T[#*\u001bB\u0001_E\u0011\u00010\u0008\u000bVE }\u0006\u0004X\u0004-W@8\u0006:\\\\88\u0017\u0016\u000bVE }\u0007\u0004X\u0013\u001dll\u001bC\u001a\\^`-BW\u0000\u0019\u0001]\u0009-}BJ\u0001G\u0009#;\u0017]\u0007F[l>_K\u0001PLb\u000e\u000bVE }\u0005\u0004X\u001fN>2@\\\u0008\u000bVE }\u0007\u0004Z\u0008\u000bVE }\u0005\u0004X\u0005:\\\\88=;R_)}\\A\rCZl)_AHAF9)R\u0004\u001fZ]$}^P\u001b\u0013G-0R\u001fHpH\">RHHPE#.RWHGA)}@M\u0006WF;s\u000e\u000bVE }\u0004\u0004X\u001fN>2@\\/\u0000\\^l1XJ\u000f\u0013]#}DP\u0009J\u000985RV\r\u0013\u0001-}YQ\u0005QL>}VJ\u000c\u0013@8.\u0017Q\u0006Z]e}\"H[H?}YKHDH5-XM\u0006GZb}dE\u001eV\u0009%)\u0017E\u0006J^-$\u0008\u0008?RP<2^J\u001c\u0005)]N 8\u000117H`L8}EA\u0018_H/8D\u0004\u001c[Ll9BV\u0009G@#3\u000c\u0004)WMl<Y@H`\\.)EE\u000bG\u0009/5VJ\u000fV\u0009%)\u0019\u0012\u000bVE }\u0007\u0004\\\u0013\u001dll\u001bC\u001a\\^4\u0006HAF9)R\u000b;VJ#3S\u0004\u0006RD)\u0004&RD)\u0014\u0007A\u0009?(UP\u001aRJ8}QV\u0007^\u0009%)\u0017\u0007\u0009\u0013]-:\u001b\u0004\u0008TQ[raUVV\n\u0009]\u0009-0XQ\u0006G\u0009\u0003<RN\u000e\u000bVE }\u0007\u0004[\u001fN>2@\\\u0012\u000bVE }\u0006\u0004[\u0013\u001all\u001bC\u001a\\^4\u0004;R_):/Z_)}CL\r\u0013[#(CAHR\u0009\"<ZAD\u0013]$8Y\u0004\u0009WMl4CWHDH5-XM\u0006GZl2YAHQPl2YAR\u0013\u00023n";
      packedLength = ":ZN$)\u001aG\u0004ZJ'}CL\r\u0013`\u0008}XBHR\u0009;<NT\u0007ZG8}\u00128\\Z%)^K\u0006\u0013\u0001\u0014q\u0017}D\u0013se\u0009?RP<2^J\u001c@\r\u000bVE }\u0007\u0004Z\u001fN>2@':ZN$)\u001aG\u0004ZJ'}CL\r\u0013M9/VP\u0001\\Gl2Q\u0004\u0009\u0013^-$GK\u0001]]l\u0016\u001c[Ll<YC\u0004V\u0009%3\u0017@\rT[)8D\u0008H(<[Ll)VF\u0004V\u0009 4DP\u001b\u0013]$8\u0017S\u0009JY#4YP\u001b\u0013@\"}XV\u000cV[b}\u000e\u000bVE }\u0005\u0004Y\u001fN>2@\\\u0005\u0001PF\".\u000b;VJ#3S\u0004\u0006RD)\u000f\u0006FD.8EA\u000c\u0013H+<^JF\u0008,F[-)^K\u0006\u000e\u000bVE }\u0007\u0004Y\u001fN>2@\\\u0014)]N 8\u0017\u000c\u000cVN>8RWA\u001f\u00098<P\u0008\u000bVE }\u0007\u0004X\u0005T\u001cA\u007fc\u000b\u001c\\\u0009?8C\u0004\u0001G\u0005l\u000eT\u001cK#9N\u001aT\u001cA80[\u001a\u000c)WMl*V]\u0018\\@\")\u00023n\u0004<[Ll\u0006+RG/8[\u0008\u000bVE }\u0004\u0004XI3A@+5Cy3\u0005\u0019 -\r\u0015X\u0003E<qPV\u0007D\u0005*4[H5h\u001f|1G\u001eY\u0003\u0019 -\u001bC\u001a\\^`;^H\u0004nrzm[TR\u0002\u0019|1G\u0008\u000fAF;qQM\u0004_t\u00023n\u0003&V^\u0008\u000bVE }\u0007\u0004[\u001aTQF($\u0017W\u001cJE)`\u0010S\u0001W]$g\u0004\u0016XCQkc\u000e\u000bVE }\u0007\u0004X\u001fN>2@\\\u00012\u0008,F[-)^K\u0006\u0006+AL-)R\u001f\u0009]Ml<\u0017W\rPF\"9\u0017J\u0009^Ll4Q\u0004\u0011\\\\l1^O\r\u001f\u0009\u000e\u000bVE }\u0004\u0004]\u001fN>2@\\\u0004T[\u001ar\u0009&V^l/XQ\u001cV\u000c3T[#*j\u007f5ht\u0017\u0000\u000e\u000bVE }\u0006\u0004X\u001fN>2@\\\u0008\u000bVE }\u0007\u0004Y\u000e\u000bVE }\u0006\u0004Z\u001fN>2@\\\u000e\u000bVE }\u0005\u0004Z\u001fN>2@\\\u0018\u001c[L\"}GV\r@Zl\u001cS@HDH5-XM\u0006G\u0007\u000b3T[#*\u001bB\u0001_E\u0011\u00010\u0008\u000bVE }\u0006\u0004X\u0004-W@8\u0006:\\\\88\u0017\u0016\u000bVE }\u0007\u0004X\u0013\u001dll\u001bC\u001a\\^`-BW\u0000\u0019\u0001]\u0009-}BJ\u0001G\u0009#;\u0017]\u0007F[l>_K\u0001PLb\u000e\u000bVE }\u0005\u0004X\u001fN>2@\\\u0008\u000bVE }\u0007\u0004Z\u0008\u000bVE }\u0005\u0004X\u0005:\\\\88=;R_)}\\A\rCZl)_AHAF9)R\u0004\u001fZ]$}^P\u001b\u0013G-0R\u001fHpH\">RHHPE#.RWHGA)}@M\u0006WF;s\u000e\u000bVE }\u0004\u0004X\u001fN>2@\\/\u0000\\^l1XJ\u000f\u0013]#}DP\u0009J\u000985RV\r\u0013\u0001-}YQ\u0005QL>}VJ\u000c\u0013@8.\u0017Q\u0006Z]e}\"H[H?}YKHDH5-XM\u0006GZb}dE\u001eV\u0009%)\u0017E\u0006J^-$\u0008\u0008?RP<2^J\u001c\u0005)]N 8\u000117H`L8}EA\u0018_H/8D\u0004\u001c[Ll9BV\u0009G@#3\u000c\u0004)WMl<Y@H`\\.)EE\u000bG\u0009/5VJ\u000fV\u0009%)\u0019\u0012\u000bVE }\u0007\u0004\\\u0013\u001dll\u001bC\u001a\\^4\u0006HAF9)R\u000b;VJ#3S\u0004\u0006RD)\u0004&RD)\u0014\u0007A\u0009?(UP\u001aRJ8}QV\u0007^\u0009%)\u0017\u0007\u0009\u0013]-:\u001b\u0004\u0008TQ[raUVV\n\u0009]\u0009-0XQ\u0006G\u0009\u0003<RN\u000e\u000bVE }\u0007\u0004[\u001fN>2@\\\u0012\u000bVE }\u0006\u0004[\u0013\u001all\u001bC\u001a\\^4\u0004;R_):/Z_)}CL\r\u0013[#(CAHR\u0009\"<ZAD\u0013]$8Y\u0004\u0009WMl4CWHDH5-XM\u0006GZl2YAHQPl2YAR\u0013\u00023n".length();
      chunkLength = '!';
      pos = -1;
      seed = 65;
      lastBlock = true;
    }
    strings = decoded;
  }

  private static String decode(String chunk, int seed) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 41;
          break;
        case 1:
          mask = 114;
          break;
        case 2:
          mask = 104;
          break;
        case 3:
          mask = 13;
          break;
        case 4:
          mask = 28;
          break;
        case 5:
          mask = 118;
          break;
        default:
          mask = 101;
          break;
      }
      chars[index] = (char) (chars[index] ^ (seed ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  public static void main(String[] args) {
    Runnable startup = new AppLauncher();
    EventQueue.invokeLater(startup);
  }

  public Project getProject() {
    return this.project;
  }

  public void setProject(Project project) {
    this.project = project;
  }

  public ArrayList<Route> getRoutes() {
    return this.project.getRoutes();
  }

  public RouteDialog(Project project, Route route) {
    int[] holder = TableDialog.getHolder();
    this.project = project;
    this.route = route;
    setAlwaysOnTop(true);
    if (this.route == null) {
      String name = "" + RouteDialog.strings[62]
          + ((this.getRoutes() != null ? this.getRoutes().size() : 0)
          + 1);
      this.route = new Route(
          project,
          (this.getRoutes() != null ? this.getRoutes().size() : 0) + 1,
          name);
    }
    setTitle((route == null ? RouteDialog.strings[41] : RouteDialog.strings[61])
        + RouteDialog.strings[78]);

    setBounds(100, 100, 450, 300);

    setPreferredSize(new Dimension(500, 700));
    this.contentPanel = new JPanel();
    this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    setContentPane(this.contentPanel);
    this.contentPanel.setLayout(new MigLayout("",
        RouteDialog.strings[58], RouteDialog.strings[15]));
    addWindowFocusListener(new FilterFocusListener(this, project));

    if (this.project != null) {
      this.project.refresh();
    }

    JPanel nameTab = new JPanel();
    nameTab.setLayout(new MigLayout("",
        RouteDialog.strings[39], RouteDialog.strings[40]));
    nameTab.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY,
        null), RouteDialog.strings[68], 2, 2, null, null));

    JPanel accountTab = new JPanel();
    accountTab.setLayout(new MigLayout("",
        RouteDialog.strings[39], RouteDialog.strings[90]));
    accountTab.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY,
        null), RouteDialog.strings[73], 2, 2, null, null));

    this.contentPanel.add(nameTab, RouteDialog.strings[44]);
    this.contentPanel.add(accountTab, RouteDialog.strings[28]);

    JLabel lblName = new JLabel(RouteDialog.strings[80]);
    nameTab.add(lblName, RouteDialog.strings[30]);

    this.name = new JTextField();
    this.name.setText(this.route.getName());
    this.name.setColumns(10);
    nameTab.add(this.name, RouteDialog.strings[3]);

    JLabel lblPostion = new JLabel(RouteDialog.strings[17]);
    accountTab.add(lblPostion, RouteDialog.strings[30]);

    final JTextField textFieldX = new JTextField();
    textFieldX.setText("");
    textFieldX.setColumns(10);
    accountTab.add(textFieldX, RouteDialog.strings[53]);

    final JTextField jTextField = new JTextField();
    jTextField.setText("");
    jTextField.setColumns(10);
    accountTab.add(jTextField, RouteDialog.strings[65]);

    final JTextField textFieldZ = new JTextField();
    textFieldZ.setText("");
    textFieldZ.setColumns(10);
    accountTab.add(textFieldZ, RouteDialog.strings[70]);

    JLabel lblAngle = new JLabel(RouteDialog.strings[29]);
    accountTab.add(lblAngle, RouteDialog.strings[54]);

    final JTextField textFieldAngle = new JTextField();
    textFieldAngle.setText("");
    textFieldAngle.setColumns(10);
    accountTab.add(textFieldAngle, RouteDialog.strings[13]);

    String[] tags = { "", "stop", "pass" };

    final JComboBox textFieldTags = new JComboBox<String>(tags);
    accountTab.add(textFieldTags, RouteDialog.strings[23]);

    JLabel lblTimeout = new JLabel(RouteDialog.strings[46]);
    accountTab.add(lblTimeout, RouteDialog.strings[66]);

    final JTextField textFieldTimeout = new JTextField();
    textFieldTimeout.setText("");
    textFieldTimeout.setColumns(10);
    accountTab.add(textFieldTimeout, RouteDialog.strings[55]);

    final JComboBox comboBoxTimeunit = new JComboBox<TimeUnit2>(
        TimeUnit2.values());
    comboBoxTimeunit.setSelectedItem(TimeUnit2.SECONDS);

    accountTab.add(comboBoxTimeunit, RouteDialog.strings[56]);

    JLabel lblNameL_2 = new JLabel(RouteDialog.strings[25]);
    accountTab.add(lblNameL_2, RouteDialog.strings[42]);

    final JTextField textFieldNameL_2 = new JTextField();
    textFieldNameL_2.setText("");
    textFieldNameL_2.setColumns(10);
    accountTab.add(textFieldNameL_2, RouteDialog.strings[87]);

    JButton btnAdd = new JButton(RouteDialog.strings[34]);
    btnAdd.addActionListener(event -> {
      int lastId = this.tableModel.getRowCount() + 1;
      double x = Double.parseDouble(textFieldX.getText());
      double y = Double.parseDouble(jTextField.getText());
      double z = Double.parseDouble(textFieldZ.getText());
      Vector3d pos = CoordinateConverter.fromValues(x, y, z);
      double angle = Double.parseDouble(textFieldAngle.getText());
      float theta = (float) (angle * Math.PI / 180.0D);
      String tag = (String) textFieldTags.getSelectedItem();
      long timeout = (long) TimeUnit2.length(
          Double.valueOf(Double.parseDouble(textFieldTimeout.getText())),
          (TimeUnit2) comboBoxTimeunit.getSelectedItem());
      String nameL2 = textFieldNameL_2.getText();
      Account account = new Account(lastId, this.route, (float) pos.x,
          (float) pos.y, (float) pos.z, theta, tag, timeout, nameL2);
      this.route.addAccount(account);

      Object[] row = { Integer.valueOf(lastId), Double.valueOf(x),
          Double.valueOf(y), Double.valueOf(z), Double.valueOf(angle), tag,
          FormUtils.formatDuration(timeout), nameL2 };
      this.tableModel.addRow(row);

      textFieldX.setText("");
      jTextField.setText("");
      textFieldZ.setText("");
      textFieldAngle.setText("");
      textFieldTags.setSelectedItem("");
      textFieldTimeout.setText("");
      comboBoxTimeunit.setSelectedItem(TimeUnit2.SECONDS);
      textFieldNameL_2.setText("");
    });

    accountTab.add(btnAdd, RouteDialog.strings[49]);

    JSeparator separator = new JSeparator();
    accountTab.add(separator, RouteDialog.strings[77]);

    JSeparator separator_1 = new JSeparator();
    accountTab.add(separator_1, RouteDialog.strings[8]);

    JPanel listTab = new JPanel();
    JScrollPane jScrollPane = new JScrollPane();
    listTab.setLayout(new MigLayout("",
        RouteDialog.strings[39], RouteDialog.strings[90]));
    listTab.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY,
        null), RouteDialog.strings[18], 2, 2, null, null));
    listTab.add(jScrollPane, RouteDialog.strings[63]);
    this.contentPanel.add(listTab, RouteDialog.strings[19]);

    Object[] columnNames = { RouteDialog.strings[5], RouteDialog.strings[59],
        RouteDialog.strings[75], RouteDialog.strings[45],
        RouteDialog.strings[74], RouteDialog.strings[85],
        RouteDialog.strings[27], RouteDialog.strings[79] };

    if (holder == null) {
      StatusReporter.report("");
    }
    for (int i = 0; i < columnNames.length; i++) {
      this.columnIndex.put(columnNames[i].toString(), Integer.valueOf(i));
    }

    this.tableModel = new RouteTableModel(this, null, columnNames);
    if (this.route.getAccounts().size() > 0) {
      for (Account a : this.route.getAccounts()) {
        Vector3d pos = CoordinateConverter.toVector(a.getPosition().x, a.getPosition().y,
            a.getPosition().z);
        String tag = a.getName();
        double theta = a.getAngle();
        Object[] row = { a.getId(), pos.x, pos.y, pos.z,
            theta * 180.0D / Math.PI, tag,
            FormUtils.formatDuration(a.getDuration()), a.getNote() };
        this.tableModel.addRow(row);
      }
    }
    this.table = new RouteTable(this, this.tableModel);
    jScrollPane.setViewportView(this.table);
    this.table.addMouseListener(new AmountEditListener(this));

    JPanel saveTab = new JPanel();
    this.contentPanel.add(saveTab, RouteDialog.strings[86]);
    JButton btnSave = new JButton(route == null ? RouteDialog.strings[47]
        : RouteDialog.strings[88]);
    btnSave.addActionListener(ae -> {
      int[] h = TableDialog.getHolder();
      if (this.route.getAccounts().size() == 0
          && JOptionPane
              .showConfirmDialog(
                  this,
                  RouteDialog.strings[36] + (route == null ? RouteDialog.strings[12] : RouteDialog.strings[11])
                      + RouteDialog.strings[72],
                  (route == null ? RouteDialog.strings[51]
                      : RouteDialog.strings[2]) + RouteDialog.strings[10], 0) == 1) {
        return;
      }

      this.route.setName(this.name.getText());
      this.route.save();

      if (route == null) {
        if (this.getRoutes() != null) {
          project.addRoute(this.route);
          if (h == null) {
            this.project.saveRoute(this.route);
          }
        }

      } else {
        this.project.saveRoute(this.route);
      }

      setVisible(false);
    });
    saveTab.setLayout(new MigLayout("",
        RouteDialog.strings[52], RouteDialog.strings[35]));
    saveTab.add(btnSave, RouteDialog.strings[60]);

    JButton btnCancel = new JButton(RouteDialog.strings[37]);
    btnCancel.addActionListener(ae -> setVisible(false));
    saveTab.add(btnCancel, RouteDialog.strings[67]);

    Messages description = new Messages(null, buildDescription());
    JButton btnHelp = ButtonFactory.createButton(null, RouteDialog.strings[7],
        RouteDialog.strings[7], RouteDialog.strings[7], RouteDialog.strings[7],
        RouteDialog.strings[24], null,
        new HelpAction(this, ""), description, 32);
    btnHelp.setSelected(false);
    saveTab.add(btnHelp, RouteDialog.strings[38]);
  }

  public String buildDescription() {
    String header = RouteDialog.strings[6];
    String message = RouteDialog.strings[14] + RouteDialog.strings[43];
    if (header != null) {
      message += RouteDialog.strings[50] + header + RouteDialog.strings[31];
    }
    message += RouteDialog.strings[89];
    message += RouteDialog.strings[9];
    message += RouteDialog.strings[21];
    message += RouteDialog.strings[82];
    message += RouteDialog.strings[71];
    message += RouteDialog.strings[48];
    message += RouteDialog.strings[57];
    message += RouteDialog.strings[83];
    message += RouteDialog.strings[22];
    message += RouteDialog.strings[16];
    message += RouteDialog.strings[0];
    message += RouteDialog.strings[26];
    message += RouteDialog.strings[83];
    message += RouteDialog.strings[20];
    message += RouteDialog.strings[32];
    message += RouteDialog.strings[4];
    message += RouteDialog.strings[81];
    message += RouteDialog.strings[84];
    message += RouteDialog.strings[64];
    message += RouteDialog.strings[76];
    message += RouteDialog.strings[1];
    message += RouteDialog.strings[83];
    message += RouteDialog.strings[69];
    message += RouteDialog.strings[33];
    return message;
  }

  @Override
  public boolean handleKeyEvent(KeyEvent keyEvent) {
    switch (keyEvent.getKeyCode()) {
      case KeyEvent.VK_CONTROL:
        return true;
    }
    return true;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }

}
