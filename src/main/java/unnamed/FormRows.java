package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import org.jogamp.vecmath.Point3f;

public class FormRows
{
  public static int spacing;
  public static int doubleSpacing;
  public static Dimension smallSize;
  public static Dimension windowSize;
  public static Dimension panelSize;
  public static Dimension labelSize;
  public static Dimension buttonSize;
  public static Dimension panelContentSize;
  public static int currentIndex;
  public static int fieldWidth;
  public static int rowHeight;
  public static int smallRowHeight;
  public static int margin;
  private static final Insets labelInsets;
  private static final Insets noInsets;
  private static final Insets paddedInsets;
  private static final Insets trailingInsets;
  private static final int labelWidth = 58;
  private static final String defaultFontName;
  private static final int smallFontSize = 11;
  static Color highlightColor;
  private static final String[] stringTable = new String[27];

  static {
    // Decodes the string table in two passes, each pass with its own key.
    String encoded = "\r\u0019Z\u0006\u0008\u001ags2$\u000c\u0017\u0017lr;\u0009\u0003\u0005\u0017ps\u0001\u0003(\u0014r\u0004!\u001avb\u0006)\u001ea\u007f+\u0016\u000c\u0008\u001ags29 \u0010\u000fjx\u0001\u0011\u0002\u0014w{\u000c\u0014\"\u0017Ufy.\u0002\u0001\u0001\u0003q\u0009\u0010\u001e}b\u001f\u00090\u0005$\u0012\u0002\u0014w{\u000c\u0014\"\u0017Ufy.\u0002\u0003\u0005\u0017ps";
    int length = encoded.length();
    int chunkLength = 3;
    int offset = -1;
    int index = 0;
    int passKey = 62;
    boolean secondPass = false;
    while (true) {
      offset++;
      String chunk = encoded.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int i = 0;
      do {
        int key;
        switch (i % 7) {
          case 0 -> key = 'Z';
          case 1 -> key = 'E';
          case 2 -> key = ';';
          case 3 -> key = '(';
          case 4 -> key = '`';
          case 5 -> key = 'E';
          default -> key = 'k';
        }

        chars[i] = (char) (chars[i] ^ (passKey ^ key));
        i++;
      } while (i < chars.length);

      stringTable[index++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < length) {
        chunkLength = encoded.charAt(offset);
      } else if (!secondPass) {
        encoded = "V`\u001e\u0006ig\u0016\u000eOY\u0007Tg\u0000\u0002NsE\u0008tg\u0008=Jc_F\u0006Zc\u0016\u001fFt\u000cjj\u0011\u000fFtdxd\u001d\u0007|\nje\n\u0004Ojxxh\u001d\u0007{s\u000c\u001fLhw\u0006\u007fo\u001d\u0007GY\u0009it\u0017\u000cQc[jY\u0006zi\u0015\u0009LY\u0007mi\u001f\u000cOcw\u0009Jg\u0016\u0018pcZp`\u0006]o\u0019\u0007La\nmg\u001a\u0007FVIwc\u0014\u0007jj\u0011\u000fFtw\u0004Qo\u001f\u0003";
        length = encoded.length();
        chunkLength = 3;
        offset = -1;
        passKey = 67;
        secondPass = true;
      } else {
        break;
      }
    }

    defaultFontName = stringTable[23];
    spacing = 5;
    doubleSpacing = spacing * 2;
    smallSize = new Dimension(150, 200);
    windowSize = new Dimension(600, 500);
    panelSize = new Dimension(315, 445);
    panelContentSize = new Dimension(
            panelSize.width, panelSize.height - spacing
    );
    currentIndex = 0;
    fieldWidth = 55;
    rowHeight = 23;
    smallRowHeight = 22;
    margin = 8;
    labelInsets = new Insets(0, 2, 0, 5);
    noInsets = new Insets(0, 0, 0, 0);
    paddedInsets = new Insets(5, 0, 5, 5);
    trailingInsets = new Insets(5, 5, 5, 0);
    highlightColor = null;
  }

  public static JPanel createIconRow(Settings2 settings, String method, String title)
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, 0));
    FontLabel buttonLabel = new FontLabel(title, 2);
    buttonLabel.applyFont(new Font(defaultFontName, 0, 11));

    buttonLabel.setHorizontalTextPosition(2);
    panel.add(buttonLabel);
    buttonLabel.setHorizontalAlignment(2);
    buttonLabel.setBorder(BorderFactory.createCompoundBorder(
            buttonLabel.getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 5)
    ));

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[1] + method, buttonLabel);

    return panel;
  }

  public static JPanel createLabelValueRow(Settings2 settings, String method, String label)
  {
    JPanel row = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    FontLabel labelField = new FontLabel(label, 2);
    labelField.applyFont(new Font(defaultFontName, 0, 11));

    labelField.setHorizontalTextPosition(2);
    row.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JLabel valueLabel = new JLabel("", 2);
    valueLabel.setHorizontalAlignment(2);
    valueLabel.setBorder(BorderFactory.createCompoundBorder(
            valueLabel.getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 5)
    ));

    row.add(valueLabel, constraints);

    settings.put(stringTable[11] + method, row);
    settings.put(stringTable[18] + method, valueLabel);
    settings.put(stringTable[1] + method, labelField);

    return row;
  }

  public static JPanel createTextLabelRow(Settings2 settings, String method, String text)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel nameLabel = new JLabel(text, 2);
    nameLabel.setFont(new Font(defaultFontName, 0, 11));
    nameLabel.setPreferredSize(new Dimension((int) Math.round(87.0), rowHeight));
    nameLabel.setMinimumSize(nameLabel.getPreferredSize());
    nameLabel.setHorizontalTextPosition(2);
    panel.add(nameLabel, gridConstraints(0));
    constraints = gridConstraints(1);

    JLabel valueLabel = new JLabel("", 2);
    valueLabel.setHorizontalAlignment(2);
    valueLabel.setBorder(BorderFactory.createCompoundBorder(
            valueLabel.getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 5)
    ));

    panel.add(valueLabel, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, valueLabel);
    settings.put(stringTable[1] + method, nameLabel);

    return panel;
  }

  public static JPanel createCustomRow(Settings2 settings, String method, String text, ProgressPanel progressPanel)
  {
    JPanel panel = new JPanel(new GridBagLayout());

    ProgressPanel cancellable = progressPanel != null ? progressPanel : new ProgressPanel();
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel statusLabel = cancellable.getLabel();
    statusLabel.setFont(new Font(defaultFontName, 0, 11));
    statusLabel.setPreferredSize(new Dimension(Math.round(174.0F), rowHeight));
    statusLabel.setMinimumSize(statusLabel.getPreferredSize());
    statusLabel.setHorizontalTextPosition(4);
    panel.add(statusLabel, gridConstraints(0));
    constraints = gridConstraints(1);
    panel.add(cancellable.getProgressBar(), constraints);
    constraints = gridConstraints(2);
    panel.add(cancellable.getCancelButton(), constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[19] + method, cancellable);
    settings.put(stringTable[1] + method, statusLabel);
    settings.put(stringTable[17] + method, cancellable.getCancelButton());

    return panel;
  }

  public static JPanel createTextFieldRow(Scene scene, Settings2 settings, String method, String label, boolean selected)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    labelField.setMaximumSize(labelField.getPreferredSize());
    labelField.setHorizontalTextPosition(2);
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JTextField textField = createTextField(scene, true, false, selected, 11, null);
    panel.add(textField, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, textField);
    settings.put(stringTable[1] + method, labelField);

    return panel;
  }

  public static JPanel createCheckboxRow(Scene scene, Settings2 settings, String method, String label, boolean selected)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    labelField.setHorizontalTextPosition(2);
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    MapView mapViewField = new MapView(Messages.defaultText, false, Context3.POSITION3, AccessMode.ENABLED, null);

    panel.add(mapViewField, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[13] + method, mapViewField);
    settings.put(stringTable[1] + method, labelField);

    return panel;
  }

  public static JTextField createTextField(Scene scene, boolean independent,
          boolean editable, boolean pmr, int x, Font font)
  {
    JTextField fxField = new JTextField(15);

    if (independent) {
      fxField.addFocusListener(new FieldFocusListener(fxField, scene));
    }
    fxField.setHorizontalAlignment(x);
    if (font != null) {
      fxField.setFont(font != null ? font : new Font(defaultFontName, 1, 12));
    }
    fxField.setBorder(BorderFactory.createCompoundBorder(
            fxField.getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 5)
    ));

    fxField.setEditable(editable);
    if (pmr) {
      new ContextMenus(fxField, Messages.get(stringTable[9]), "");
    }
    return fxField;
  }

  public static JPanel createTextFieldWithButton(Settings2 settings, String method, String label, boolean selected)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JTextField textField = createTextField(Scene.getInstance(), false, false, selected, 11, null);
    panel.add(textField, constraints);
    constraints = gridConstraints(2);

    JButton iconButton = new JButton("");
    iconButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
    iconButton.setMinimumSize(iconButton.getPreferredSize());
    iconButton.setMaximumSize(iconButton.getPreferredSize());
    iconButton.setVisible(false);

    panel.add(iconButton, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, textField);
    settings.put(stringTable[1] + method, labelField);
    settings.put(stringTable[17] + method, iconButton);

    return panel;
  }

  public static JPanel createToggleFieldRow(Settings2 settings, String method, String label, boolean selected)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JTextField textField = createTextField(Scene.getInstance(), selected, false, selected, 11, null);
    panel.add(textField, constraints);
    constraints = gridConstraints(2);

    JToggleButton iconButton = new JToggleButton("");
    iconButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
    iconButton.setMinimumSize(iconButton.getPreferredSize());
    iconButton.setMaximumSize(iconButton.getPreferredSize());
    iconButton.setVisible(false);

    panel.add(iconButton, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, textField);
    settings.put(stringTable[1] + method, labelField);
    settings.put(stringTable[17] + method, iconButton);

    return panel;
  }

  public static JPanel createSpinnerRow(Settings2 settings, String method, String label, int selected, int cursor, int low, int itemlightcolor)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JSpinner spinnerField = new JSpinner();
    ((JSpinner.DefaultEditor) spinnerField.getEditor()).getTextField().setHorizontalAlignment(0);
    spinnerField.setModel(new SpinnerNumberModel(selected, cursor, low, itemlightcolor));
    panel.add(spinnerField, constraints);
    constraints = gridConstraints(2);

    JToggleButton centerButton = new JToggleButton("");
    centerButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
    centerButton.setMinimumSize(centerButton.getPreferredSize());
    centerButton.setMaximumSize(centerButton.getPreferredSize());
    centerButton.setVisible(false);
    panel.add(centerButton, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, spinnerField);
    settings.put(stringTable[1] + method, labelField);
    settings.put(stringTable[17] + method, centerButton);

    return panel;
  }

  public static JPanel createSimpleSpinnerRow(Settings2 settings, String method, String label)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JSpinner spinnerField = new JSpinner();
    ((JSpinner.DefaultEditor) spinnerField.getEditor()).getTextField().setHorizontalAlignment(0);

    panel.add(spinnerField, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, spinnerField);
    settings.put(stringTable[1] + method, labelField);

    return panel;
  }

  public static JPanel createSliderRow(Settings2 settings, String method, String label)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JSlider sliderField = new JSlider(1, 10);
    panel.add(sliderField, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, sliderField);
    settings.put(stringTable[1] + method, labelField);

    return panel;
  }

  public static JPanel createSliderRowWithUi(Settings2 settings, String method, String name, int value)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(name, 2);
    labelField.setFont(new Font(stringTable[22], 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JSlider sliderField = new JSlider(1, 100);
    sliderField.setUI(new ValueSliderUI(sliderField));

    panel.add(sliderField, constraints);

    settings.put(stringTable[2] + method, value);
    settings.put(stringTable[25] + method, sliderField);
    settings.put(stringTable[15] + method, labelField);

    return panel;
  }

  public static JPanel createToggleLabelRow(Settings2 settings, String method, String label, String tooltip, boolean selected)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    try {
      GridBagConstraints constraints = new GridBagConstraints();

      JToggleButton toggleButton = new JToggleButton("");
      toggleButton.setIconTextGap(0);
      toggleButton.setLayout(new BorderLayout());

      JLabel labelField = new JLabel(label);
      labelField.setFont(new Font(defaultFontName, 0, 11));

      toggleButton.add(labelField, stringTable[14]);
      panel.add(toggleButton, gridConstraints(0));
      constraints = gridConstraints(1);

      toggleButton.setHorizontalAlignment(4);
      toggleButton.setToolTipText(tooltip);
      toggleButton.setMargin(new Insets(0, 0, 0, 0));
      toggleButton.setBorderPainted(false);
      toggleButton.setFocusPainted(false);
      toggleButton.setContentAreaFilled(false);
      toggleButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      toggleButton.setPreferredSize(new Dimension(58, rowHeight));
      toggleButton.setMinimumSize(toggleButton.getPreferredSize());

      JTextField textField = createTextField(Scene.getInstance(), selected, true, selected, 11, null);

      panel.add(textField, constraints);

      settings.put(stringTable[11] + method, panel);
      settings.put(stringTable[18] + method, textField);
      settings.put(stringTable[21] + method, toggleButton);
    }
    catch (Exception exception) {
      Log.logger.error(exception.getLocalizedMessage());
    }

    return panel;
  }

  public static JPanel createTextAreaRow(Settings2 settings, String method, String label, String tooltip, int yConstraint, boolean textField)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JToggleButton labelButton = new JToggleButton("");
    labelButton.setIconTextGap(0);
    labelButton.setLayout(new BorderLayout());

    JLabel labelField = new JLabel(label);
    labelField.setFont(new Font(defaultFontName, 0, 11));

    labelButton.add(labelField, stringTable[4]);

    labelButton.setHorizontalAlignment(4);
    labelButton.setVerticalAlignment(1);
    labelButton.setVerticalTextPosition(1);
    labelButton.setToolTipText(tooltip);
    labelButton.setMargin(new Insets(0, 0, 0, 0));
    labelButton.setBorderPainted(false);
    labelButton.setFocusPainted(false);
    labelButton.setContentAreaFilled(false);
    labelButton.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
    labelButton.setPreferredSize(new Dimension(58, rowHeight));
    labelButton.setMinimumSize(labelButton.getPreferredSize());

    panel.add(labelButton, gridConstraintsWithHeight(0, 1));
    constraints = gridConstraintsWithHeight(1, yConstraint);

    JTextArea textArea = new JTextArea();
    textArea.setFont(new Font(defaultFontName, 0, 12));
    textArea.setWrapStyleWord(true);
    textArea.setLineWrap(true);

    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setHorizontalScrollBarPolicy(31);
    scrollPane.setPreferredSize(new Dimension(58, rowHeight * 2));
    textArea.setEditable(true);

    panel.add(scrollPane, constraints);

    if (textField) {
      new ContextMenus(textArea, Messages.get(stringTable[7]), "");
    }
    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[8] + method, textArea);
    settings.put(stringTable[6] + method, labelButton);

    return panel;
  }

  public static JPanel createButtonFieldRow(Settings2 settings, String method, String label, String tooltip, boolean selected)
  {
    JPanel panel = new JPanel(new GridBagLayout());

    GridBagConstraints constraints = new GridBagConstraints();

    JButton labelButton = new JButton(label);
    labelButton.setFont(new Font(defaultFontName, 0, 11));
    labelButton.setHorizontalTextPosition(2);
    labelButton.setHorizontalAlignment(4);
    labelButton.setToolTipText(tooltip);
    labelButton.setMargin(new Insets(0, 0, 0, 0));
    labelButton.setBorderPainted(false);
    labelButton.setFocusPainted(false);
    labelButton.setContentAreaFilled(false);
    labelButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    labelButton.setPreferredSize(new Dimension(58, rowHeight));
    labelButton.setMinimumSize(labelButton.getPreferredSize());

    panel.add(labelButton, gridConstraints(0));
    constraints = gridConstraints(1);

    JTextField textField = createTextField(Scene.getInstance(), selected, true, selected, 10, null);
    panel.add(textField, constraints);
    constraints = gridConstraints(2);

    JButton iconButton = new JButton("");
    iconButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
    iconButton.setMinimumSize(iconButton.getPreferredSize());
    iconButton.setMaximumSize(iconButton.getPreferredSize());
    iconButton.setVisible(false);

    panel.add(iconButton, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, textField);
    settings.put(stringTable[21] + method, labelButton);
    settings.put(stringTable[0] + method, iconButton);

    return panel;
  }

  public static JPanel createFieldButtonRow(Settings2 settings, String method, String label, String description, boolean selected)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    JTextField textField = createTextField(Scene.getInstance(), selected, true, selected, 0, null);
    panel.add(textField, constraints);
    constraints = gridConstraints(2);

    JButton iconButton = new JButton("");
    iconButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
    iconButton.setMinimumSize(iconButton.getPreferredSize());
    iconButton.setMaximumSize(iconButton.getPreferredSize());
    iconButton.setVisible(false);

    panel.add(iconButton, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[18] + method, textField);
    settings.put(stringTable[17] + method, iconButton);

    return panel;
  }

  public static JPanel createComboBoxRow(Settings2 settings, String method, String label)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel labelField = new JLabel(label, 2);
    labelField.setFont(new Font(defaultFontName, 0, 11));
    labelField.setPreferredSize(new Dimension(58, rowHeight));
    labelField.setMinimumSize(labelField.getPreferredSize());
    panel.add(labelField, gridConstraints(0));
    constraints = gridConstraints(1);

    String[] options = {
      stringTable[10], stringTable[3], stringTable[5], stringTable[26], stringTable[12]
    };

    JComboBox comboBox = new JComboBox(options);
    comboBox.setSelectedIndex(0);
    comboBox.setFont(new Font(defaultFontName, 1, 12));
    panel.add(comboBox, constraints);

    settings.put(stringTable[11] + method, panel);
    settings.put(stringTable[20] + method, comboBox);
    settings.put(stringTable[1] + method, labelField);

    return panel;
  }

  public static JPanel createReadOnlyFieldRow(Settings2 settings, String method, String label)
  {
    JPanel rowPanel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    JLabel nameLabel = new JLabel(label, 2);
    nameLabel.setFont(new Font(defaultFontName, 0, 11));
    nameLabel.setPreferredSize(new Dimension(58, rowHeight));
    nameLabel.setMinimumSize(nameLabel.getPreferredSize());
    rowPanel.add(nameLabel, gridConstraints(0));
    constraints = gridConstraints(1);

    JTextField valueField = new JTextField();
    valueField.setFont(new Font(defaultFontName, 1, 12));
    valueField.setHorizontalAlignment(0);
    valueField.setEditable(false);
    rowPanel.add(valueField, constraints);

    settings.put(stringTable[11] + method, rowPanel);
    settings.put(stringTable[18] + method, valueField);
    settings.put(stringTable[1] + method, nameLabel);

    return rowPanel;
  }

  public static GridBagConstraints gridConstraints(int cursorIndex)
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = cursorIndex;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.anchor = (cursorIndex == 1 ? 13 : 17);
    constraints.fill = (cursorIndex == 1 ? 1 : 1);
    constraints.insets = (cursorIndex == 0 ? labelInsets : noInsets);
    constraints.weightx = (cursorIndex == 1 ? 1.0D : 0.0D);
    constraints.weighty = 1.0D;
    return constraints;
  }

  public static GridBagConstraints gridConstraintsWithHeight(int cursorIndex, int height)
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = cursorIndex;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = height;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.anchor = (cursorIndex == 1 ? 13 : 17);
    constraints.fill = (cursorIndex == 1 ? 1 : 1);
    constraints.insets = (cursorIndex == 0 ? labelInsets : noInsets);
    constraints.weightx = (cursorIndex == 1 ? 1.0D : 0.0D);
    constraints.weighty = 1.0D;
    return constraints;
  }

  public static float refreshTableRows(PointSource source, JTable table, Settings2 settings)
  {
    Session[] sessions = SessionRegistry.getSessions();
    DefaultTableModel model = (DefaultTableModel) table.getModel();
    // With sessions present the first row is removed without checking the index.
    boolean skipCheck = sessions != null;
    for (int i = model.getRowCount() - 1; skipCheck || i >= 0; i--) {
      skipCheck = false;
      model.removeRow(i);
    }

    Point3f first = null;
    Point3f second = null;
    int id = 0;
    float zero = 0.0F;
    float distance = 0.0F;
    source.refresh();
    first = source.getPoint(0, false);
    if (first != null) {
      Environment hints = Environment.getInstance();
      String unit = Utils.formatPoint(first, source.getReference(), hints.getOptions());
      id++;
      String idString = String.valueOf(id);
      model.addRow(new Object[] {
              idString, unit, String.format("%.3f", Float.valueOf(zero))
      });

      second = source.getPoint(1, false);
      if (second != null) {
        unit = Utils.formatPoint(second, source.getReference(), hints.getOptions());
        distance = first.distance(second);
        idString = String.valueOf(++id);
        model.addRow(new Object[] {
                idString, unit, String.format("%.3f", Float.valueOf(distance))
        });
      }
    }

    JScrollPane scrollView = (JScrollPane) settings.get(stringTable[16]);
    JPanel panel = (JPanel) settings.get(stringTable[24]);
    int rowHeight = 34;
    int rowSpacing = 20;
    int placeholder = rowHeight + rowSpacing * 2;
    Rectangle bounds = panel.getBounds();
    panel.setPreferredSize(new Dimension(Integer.MAX_VALUE, placeholder));
    panel.setMaximumSize(new Dimension(panel.getPreferredSize()));
    panel.setBounds(bounds.x, bounds.y, bounds.width, placeholder);
    scrollView.setBounds(bounds.x, bounds.y, bounds.width, placeholder);

    int selectedRow = source.getSelectedIndex();
    if (selectedRow > -1) {
      table.setRowSelectionInterval(selectedRow, selectedRow);
      scrollCellToVisible(table, selectedRow, 0);
    }
    return distance;
  }

  public static void fillTable(Shared main, JTable table)
  {
    Session[] sessions = SessionRegistry.getSessions();
    if (table == null)
    {
      return;
    }
    DefaultTableModel model = (DefaultTableModel) table.getModel();
    model.setRowCount(0);

    int id = 0;
    Iterator iterator = main.getStore().getEntries().iterator();
    // With sessions present the first entry is read without checking hasNext().
    boolean skipCheck = sessions != null;
    while (skipCheck || iterator.hasNext())
    {
      skipCheck = false;
      Map.Entry entry = (Map.Entry) iterator.next();
      id++;
      String unit = (String) entry.getKey();
      FeatureEntry featureLike = (FeatureEntry) entry.getValue();
      if ((featureLike != null) && (featureLike.getData() != null))
      {
        String idString = String.valueOf(id);
        model.addRow(new Object[] { idString, unit, "" });
      }
    }
  }

  public static void scrollCellToVisible(JTable table, int row, int column)
  {
    if (!(table.getParent() instanceof JViewport)) {
      return;
    }
    Rectangle rect = table.getCellRect(row, column, true);
    rect.setLocation(rect.x, rect.y);
    table.scrollRectToVisible(rect);
  }

  public static void installSliderUi(JSlider slider)
  {
    installSliderUi(slider, null);
  }

  public static void installSliderUi(JSlider slider, Function<Integer, String> formatter)
  {
    ValueSliderUI ui = new ValueSliderUI(slider);
    slider.setUI(ui);
    ui.setFormatter(formatter);
  }
}
