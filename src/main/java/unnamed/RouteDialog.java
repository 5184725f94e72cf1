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
    String packed = "";
    int packedLength = "".length();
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
      packed = "";
      packedLength = "".length();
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
          + (this.getRoutes() != null ? this.getRoutes().size() : 0)
          + "1";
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

    String[] tags = { "", "", "" };

    final JComboBox textFieldTags = new JComboBox<String>(tags);
    accountTab.add(textFieldTags, RouteDialog.strings[23]);

    JLabel lblTimeout = new JLabel(RouteDialog.strings[46]);
    accountTab.add(lblTimeout, RouteDialog.strings[66]);

    final JTextField textFieldTimeout = new JTextField();
    textFieldTimeout.setText("");
    textFieldTimeout.setColumns(10);
    accountTab.add(textFieldTimeout, RouteDialog.strings[55]);

    final JComboBox comboBoxTimeunit = new JComboBox<DurationUnit>(
        DurationUnit.values());
    comboBoxTimeunit.setSelectedItem(DurationUnit.SECONDS);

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
      long timeout = (long) DurationUnit.convert(
          Double.valueOf(Double.parseDouble(textFieldTimeout.getText())),
          (DurationUnit) comboBoxTimeunit.getSelectedItem());
      String nameL2 = textFieldNameL_2.getText();
      Account account = new Account(lastId, route, (float) pos.x,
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
      comboBoxTimeunit.setSelectedItem(DurationUnit.SECONDS);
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
    JButton btnHelp = ButtonFactory.create(null, RouteDialog.strings[7],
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
