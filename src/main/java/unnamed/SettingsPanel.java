package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import app.binding.Binding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel extends JPanel {
  private static final long serialVersionUID = 4624285160587398383L;

  @Nullable2
  protected Runnable onChange;

  private static final int MIN_SPIN = 1;
  private static final int MAX_SPIN = 40;
  @NonNull
  protected List<OptionRow> rows = new ArrayList<>();
  @NonNull
  List<SettingBinding> bindings;
  private JCheckBox smoothCheck;
  private JCheckBox reverseCheck;
  private JSpinner speedSpinner;
  private JCheckBox autoCheck;
  private JSpinner autoSpeedSpinner;
  private JCheckBox directionCheck;
  private JSpinner directionSpinner;
  private JCheckBox holdCheck;
  private JSpinner holdSpinner;
  @NonNull
  private AppContext5 settings;
  private int total;

  SettingsPanel(final AppContext5 settings, @Nullable2 Runnable onChange) {
    this.bindings = new ArrayList<>();
    this.settings = Objects.requireNonNull(settings);
    this.onChange = onChange;

    setLayout(new MigLayout("", strings[16], strings[18]));//$NON-NLS$
    JScrollPane scrollPane = new JScrollPane();
    add(scrollPane, strings[34]);//$NON-NLS$

    JPanel mightBeSelf = new JPanel();
    scrollPane.setViewportView(mightBeSelf);
    mightBeSelf.setLayout(new MigLayout(strings[20], strings[18], strings[36]));//$NON-NLS$//$NON-NLS$//$NON-NLS$
    this.bindings.clear();
    addRows(mightBeSelf);
    mightBeSelf.add(createSmoothPanel());
    mightBeSelf.add(createDirectionPanel());
    refreshBindings();
  }

  protected void addRows(JPanel p) {
    rows.clear();
    p.add(addRow(ZoomScale.getBindings(), ZoomScale.getTitle().toString()));
    p.add(addRow(Offset.getBindings(), Offset.getTitle().toString()));
    p.add(addRow(Gain.getBindings(), Gain.getTitle().toString()));
  }

  private void notifyChanged() {
    if (onChange != null) {
      onChange.run();
    }
    computeTotal();
  }

  protected int computeTotal() {
    final var reverseFlag = SettingsDialog2.isReverseFlag();
    total = 0;
    // while the flag is unset the first pass skips the hasNext check
    boolean flag = reverseFlag;
    for (Iterator<OptionRow> it = rows.iterator(); !flag || it.hasNext(); flag = true) {
      total += it.next().errorCount();
    }
    return total;
  }

  private OptionRow addRow(@NonNull List<Binding> list, @NonNull String label) {
    OptionRow row = new OptionRow(list, label, onChange);
    rows.add(row);
    return row;
  }

  public boolean applyAll() {
    boolean notReversed = SettingsDialog2.isNotReversed();
    // while the flag is unset the first pass skips the hasNext check
    boolean flag1 = !notReversed;
    for (Iterator<OptionRow> it = this.rows.iterator(); !flag1 || it.hasNext(); flag1 = true) {
      if (!it.next().apply()) {
        return false;
      }
    }
    boolean flag2 = !notReversed;
    for (Iterator<SettingBinding> it = this.bindings.iterator(); !flag2 || it.hasNext(); flag2 = true) {
      it.next().apply();
    }
    return true;
  }

  public boolean commitAll() {
    boolean reverseFlag = SettingsDialog2.isReverseFlag();
    // while the flag is unset the first pass skips the hasNext check
    boolean flag1 = reverseFlag;
    for (Iterator<OptionRow> it = rows.iterator(); !flag1 || it.hasNext(); flag1 = true) {
      if (!it.next().commit()) {
        return false;
      }
    }
    boolean flag2 = reverseFlag;
    for (Iterator<SettingBinding> it = bindings.iterator(); !flag2 || it.hasNext(); flag2 = true) {
      it.next().commit();
    }
    return true;
  }

  public final boolean commit() {
    if (hasErrors()) {
      JOptionPane.showMessageDialog(getSettings().getWindow(), Messages.get(strings[40]), Messages.get(strings[29]), JOptionPane.WARNING_MESSAGE);//$NON-NLS$//$NON-NLS$
      return false;
    }
    return commitAll();
  }

  private boolean hasErrors() {
    return computeTotal() > 0;
  }

  public final boolean refreshBindings() {
    applyAll();
    return true;
  }

  public final JPanel createSmoothPanel() {
    JPanel panel = new JPanel();
    panel.setBorder(new TitledBorder(UIManager.getBorder(strings[23]), Messages.get(strings[42]), TitledBorder.LEADING, TitledBorder.TOP, null));//$NON-NLS$//$NON-NLS$//$NON-NLS$//$NON-NLS$//$NON-NLS$
    panel.setLayout(new MigLayout("", strings[37], strings[47]));//$NON-NLS$//$NON-NLS$//$NON-NLS$

    smoothCheck = new JCheckBox(Messages.get(strings[11]));
    smoothCheck.addActionListener(ev -> notifyChanged());
    panel.add(this.smoothCheck, strings[45]);//$NON-NLS$

    JLabel speedLabel = new JLabel(Messages.get(strings[27]));//$NON-NLS$
    panel.add(speedLabel, strings[9]);//$NON-NLS$

    speedSpinner = new JSpinner();
    this.speedSpinner.setToolTipText(Messages.get(strings[12], MIN_SPIN, MAX_SPIN));
    this.speedSpinner.addChangeListener(ev -> notifyChanged());
    this.speedSpinner.setModel(new SpinnerNumberModel(5, MIN_SPIN, MAX_SPIN, 1));
    panel.add(this.speedSpinner, strings[44]);//$NON-NLS$

    reverseCheck = new JCheckBox(Messages.get(strings[41]));
    this.reverseCheck.addActionListener(ev -> notifyChanged());
    panel.add(this.reverseCheck, strings[38]);//$NON-NLS$

    autoCheck = new JCheckBox(Messages.get(strings[5]));
    this.autoCheck.setEnabled(true);
    this.autoCheck.addActionListener(ev -> notifyChanged());
    panel.add(this.autoCheck, strings[1]);//$NON-NLS$

    JLabel autoSpeedLabel = new JLabel(Messages.get(strings[25]));//$NON-NLS$
    panel.add(autoSpeedLabel, strings[19]);//$NON-NLS$
    autoSpeedSpinner = new JSpinner();
    this.autoSpeedSpinner.setEnabled(true);
    this.autoSpeedSpinner.setToolTipText(Messages.get(strings[21], MIN_SPIN, MAX_SPIN));
    this.autoSpeedSpinner.addChangeListener(ev -> notifyChanged());
    this.autoSpeedSpinner.setModel(new SpinnerNumberModel(5, MIN_SPIN, MAX_SPIN, 1));
    this.bindings.add(new SettingBinding(() -> {
      this.smoothCheck.setSelected(Offset.getMode() == NavigationMode.SMOOTH);
      int scode = getGain();
      this.reverseCheck.setSelected(scode < 0);
      this.speedSpinner.setValue(Math.abs(scode));
      this.autoSpeedSpinner.setValue(Math.abs(getAutoSpeed()));
      this.autoCheck.setSelected(this.settings.autoEnabled);
    }, () -> {
      boolean reverseFlag = SettingsDialog2.isReverseFlag();
      var mode = this.smoothCheck.isSelected() ? NavigationMode.SMOOTH : NavigationMode.MANUAL;
      if (mode == NavigationMode.SMOOTH) {
        if (!reverseFlag) {
          mode = NavigationMode.MANUAL;
        }
      }
      Offset.setMode(mode);
      int i = getSignedSpeed();
      Offset.setValue(i);
      int aspeed = (int) this.autoSpeedSpinner.getValue();
      getSink().setAutoSpeed(aspeed);
      this.settings.autoSpeed = aspeed;
      this.settings.autoEnabled = this.autoCheck.isSelected();
      getSink().setAutoEnabled(this.autoCheck.isSelected());
    }));
    panel.add(this.autoSpeedSpinner, strings[33]);//$NON-NLS$
    return panel;
  }

  public final JPanel createDirectionPanel() {
    JPanel panel = new JPanel();
    panel.setBorder(new TitledBorder(UIManager.getBorder(strings[35]), Messages.get(strings[31]), TitledBorder.LEADING, TitledBorder.TOP, null));//$NON-NLS$//$NON-NLS$//$NON-NLS$//$NON-NLS$//$NON-NLS$
    panel.setLayout(new MigLayout("", strings[14], strings[4]));//$NON-NLS$//$NON-NLS$//$NON-NLS$

    directionCheck = new JCheckBox(Messages.get(strings[28]));
    this.directionCheck.addActionListener(ev -> notifyChanged());
    panel.add(this.directionCheck, strings[7]);//$NON-NLS$

    JLabel sensitivityLabel = new JLabel(Messages.get(strings[30]));//$NON-NLS$
    panel.add(sensitivityLabel, strings[43]);//$NON-NLS$

    directionSpinner = new JSpinner();
    this.directionSpinner.setToolTipText(Messages.get(strings[15], MIN_SPIN, MAX_SPIN));
    this.directionSpinner.addChangeListener(ev -> notifyChanged());
    this.directionSpinner.setModel(new SpinnerNumberModel(5, MIN_SPIN, MAX_SPIN, 1));
    panel.add(this.directionSpinner, strings[48]);//$NON-NLS$

    holdCheck = new JCheckBox(Messages.get(strings[22]));
    holdCheck.setEnabled(true);
    this.holdCheck.addActionListener(ev -> notifyChanged());
    panel.add(this.holdCheck, strings[10]);//$NON-NLS$

    JLabel thresholdLabel = new JLabel(Messages.get(strings[13]));//$NON-NLS$
    panel.add(thresholdLabel, strings[2]);//$NON-NLS$

    holdSpinner = new JSpinner();
    holdSpinner.setToolTipText(Messages.get(strings[32], MIN_SPIN, MAX_SPIN));
    holdSpinner.setEnabled(true);
    this.holdSpinner.addChangeListener(ev -> notifyChanged());
    this.holdSpinner.setModel(new SpinnerNumberModel(5, MIN_SPIN, MAX_SPIN, 1));
    panel.add(this.holdSpinner, strings[8]);//$NON-NLS$

    JLabel weightExpLabel = new JLabel(Messages.get(strings[0]));//$NON-NLS$
    panel.add(weightExpLabel, strings[6]);//$NON-NLS$

    JSpinner weightExpSpinner = new JSpinner();
    weightExpSpinner.setToolTipText(Messages.get(strings[46], MIN_SPIN, MAX_SPIN));
    weightExpSpinner.setEnabled(true);
    weightExpSpinner.addChangeListener(ev -> notifyChanged());
    weightExpSpinner.setModel(new SpinnerNumberModel(PathResolver.getDefaultWeightExp(), 0.001D, 40.0D, 1.0D));
    panel.add(weightExpSpinner, strings[39]);//$NON-NLS$

    JSpinner regexSpinner = new JSpinner();
    regexSpinner.setModel(new SpinnerNumberModel(PathResolver.getDefaultRegexFactor(), 0.1D, 10.0D, 0.2D));

    JLabel regexLabel = new JLabel(Messages.get(strings[3]));
    panel.add(regexLabel, strings[17]);//$NON-NLS$
    panel.add(regexSpinner, strings[26]);//$NON-NLS$
    regexSpinner.setToolTipText(Messages.get(strings[24]));
    regexSpinner.addChangeListener(ev -> notifyChanged());
    bindings.add(
        new SettingBinding(
            () -> {
              int i = getDirectionValue();
              this.directionSpinner.setValue(Math.abs(i));
              directionCheck.setSelected(i > 0);
              holdSpinner.setValue(Math.abs(getHoldValue()));
              this.holdCheck.setSelected(settings.holdEnabled);
              weightExpSpinner.setValue(Offset.getIndex());
              regexSpinner.setValue((double) settings.regexFactor);
            },

            () -> {
              boolean notReversed = SettingsDialog2.isNotReversed();
              var i = (int) this.directionSpinner.getValue();
              boolean negate = notReversed;
              if (directionCheck.isSelected()) {
                ZoomScale.setValue(i);
                if (negate) ZoomScale.setValue(-i);
              } else {
                ZoomScale.setValue(-i);
              }
              this.settings.holdValue = (int) this.holdSpinner.getValue();
              getSink().setHoldValue((int) this.holdSpinner.getValue());
              this.settings.holdEnabled = this.holdCheck.isSelected();
              getSink().setHoldEnabled(this.holdCheck.isSelected());
              Offset.setValue((double) weightExpSpinner.getValue());
              this.settings.regexFactor = (float) (double) (regexSpinner.getValue());
            }));
    return panel;
  }

  private int getHoldValue() {
    return this.settings.holdValue != 0 ? this.settings.holdValue : PathResolver.getDefaultHoldValue();
  }

  private int getDirectionValue() {
    return ZoomScale.getValue() != 0 ? ZoomScale.getValue() : PathResolver.getDefaultDirection();
  }

  @NonNull
  AppContext5 getSettings() {
    return settings;
  }

  @NonNull
  AppContext2 getSink() {
    return getSettings().getSink();
  }

  private int getSignedSpeed() {
    int i = (int) this.speedSpinner.getValue();
    if (reverseCheck.isSelected()) i = -i;
    return i;
  }

  private int getGain() {
    return Offset.getValue() != 0.0 ? (int) Offset.getValue() : PathResolver.getDefaultGain();
  }

  private int getAutoSpeed() {
    return this.settings.autoSpeed != 0 ? this.settings.autoSpeed : PathResolver.getDefaultAutoSpeed();
  }

  private static final String[] strings;

  // Decodes the packed string table: two blocks of length-prefixed chunks,
  // each character xored with the block key and a rolling mask.
  static {
    String[] decoded = new String[49];
    int count = 0;
    String data = "\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0013!\u0012\u0018:P9\u001c4\u0014\u00117J\u0008J(\u001a\u001d7H\u0004\u00136\u001a\u000f\r\u0005(\u0012\u0018<]\\\u0007!\u0015\u000b7V\u001a\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0016!\u001c\u001a*\n?\u0019 \"\u0009y'9\u001f&\u0019\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u00051\u000f\u0010\r\u0005(\u0012\u0018<]\\\u0007!\u0015\u000b7V\u0004\u00136\u001a\u000f\u0004\u00136\u001a\u000f\r\u0005(\u0012\u0018<]\\\u0007!\u0015\u000b7V\u0004\u00136\u001a\u000f\u001b\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0017)\u0014\u0010&L\"\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u00174\u001e\u001a6\n\u0008\u000b+\u0017\u000b;T\u001e\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0010,\u0009\u001a!L\u0013\u0008 \r?\u0019 \u0018 K\u000bH\"\u0012\u0013>y(\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0017!\u0015\u000c;P\u0015\u0012-\u000f\u0006|P\u0013\u000b(\u000f\u0016\"\u000b?#\u0009\u0010%\u0008\u001a\r(\u0017\"\r\u0005(\u0012\u0018<]\\\u0007!\u0015\u000b7V\u000b?#\u0009\u0010%\u0008\u001a\r(\u0017\"\r\u0005(\u0012\u0018<]\\\u0007!\u0015\u000b7V\u000f\u00136\u001a\u000fr\u0015P\r*\u0008\u001a&W\\T&\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u00051\u000f\u0010\u0001T\u0019\u0001 U\u000b=K\u0010\u0010-\u000b\u0019\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u000c+\u0017\u001b\u00130-\u000f\u00137@>\u000b6\u001f\u001a \n\u001e\u000b6\u001f\u001a \"\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0016!\u001c\u001a*\n\u0008\u000b+\u0017\u000b;T\u001e\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u00051\u000f\u0010\u0001T\u0019\u0001 \u0004\u00136\u001a\u000f\u001a\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u00174\u001e\u001a6\u001e\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0000-\u0009\u001a1P\u0015\u000b* \u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u00016\u0009\u0010 \n\u0008\r0\u0017\u001a \u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0017!\u0015\u000c;P\u0015\u0012-\u000f\u0006$\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0000-\u0009\u001a1P\u0015\u000b*U\u000b;P\u0010\u0001&\u00146\u001e\u00197V\u0019\n'\u001e\u000c|F\u0015\n \u0012\u00115WR\u0010,\u0009\u001a!L\u0013\u0008 U\u000b=K\u0010\u0010-\u000b\u0004\u00136\u001a\u000f\u0004\u00036\u0014\u0008\u00130-\u000f\u00137@>\u000b6\u001f\u001a \n\u001e\u000b6\u001f\u001a ";
    int length = data.length();
    char chunkLength = ')';
    int pos = -1;
    int key = 90;
    boolean lastBlock = false;

    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 62;
            break;
          case 1:
            mask = 30;
            break;
          case 2:
            mask = 33;
            break;
          case 3:
            mask = 37;
            break;
          case 4:
            mask = 8;
            break;
          case 5:
            mask = 126;
            break;
          default:
            mask = 38;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < length) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "\u0019?}yT\"zbB}yT\"z\r\u0019?\u0006>\u0006m-n\u000445\u0018_\u00045\u0010<)\u00045\u0010<)\u001a2\u00108?\u0011p?,\u00018*Z`3,\u000647\u0013qt'\u0010/6\u0006\u001c2\u00108?\u0011p?,\u00018*Z`3,\u000647\u0013qt0\u0007+<\u0006q?!2\u00108?\u0011p?,\u00018*Z`3,\u000647\u0013qt1\u000f26\u0000jt6\u000b)5\u0011\r#\u000e4>\u001a{z!\u00073-\u0011p\u00045\u0010<)\u00045\u0010<)+2\u00108?\u0011p?,\u00018*Z`3,\u000647\u0013qt5\u00074>\u001cv\u001f:\u001227\u0011l.l\u001626\u0018v32\n\u0019?\u0006\u0004/_\u0001\u001f9\u0000\u00045\u0010<)";
      length = data.length();
      chunkLength = '\u000e';
      pos = -1;
      key = 124;
      lastBlock = true;
    }

    strings = decoded;
  }
}
