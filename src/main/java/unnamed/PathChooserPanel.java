package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

/**
 * PathChooserPanel control.<br> A path chooser control with an application, project and custom
 * mode.<br>
 */
public class PathChooserPanel extends JPanel {

  static {
    String[] decoded = new String[41];
    Session[] sessions = new Session[4];
    int count = 0;
    setHolder(sessions);
    String encoded = "j3;k\u0018J3;k\"\u001deU!*qO\u0017xU%<fO\u0001cN>*\u0008Y7#oAD*\n\u0008Y7#oAG*\n\rY7#oAE*\n~(q\u000e\u0002\u0017J3;k\"\u001deU!*qO\u0018e^7a`\u0014\u0006~U?\u0002a\u000f\u001aJ3;k\"\u001deU!*qO\u0006~[&:pO\u0018cI!&m\u0006\u0008Y7#oAA*\n\u0006a5=l\u0016(\u0006\\=#g\u0004\u0007\u001aJ3;k\"\u001deU!*qO\u0017xU%<fO\u0014zJ  u\u0004\u0016J3;k\"\u001deU!*qO\u0006~[&:pO\u001boM\rS1 m\u0012Zd_%as\u000f\u0012\u0008Y7#oAG*\n\na\u000f\u0014^:(Qg\u0009\u0012\u0006a5=l\u0016(\u0008Y7#oAE*\n\u001cJ3;k\"\u001deU!*qO\u0018e^7ab\u0011\u0005fS1.w\u0008\u001ad\u000eY7#oAE*\u000b~(q\u000e\u0002r\u000fS1 m\u0012ZoH  qO\u0005d]\u0006~;.o\u000e\u0012\rY7#oAE*\n~(q\u000e\u0002\u0005S1 m\u0012\u0004a\u000f\u0014^\u000eY7#oAD*\n~(q\u000e\u0002r\u0008Y7#oAF*\n\u0008S<<f\u0015\u0006*\n\na\u000f\u0014d\u0013\u001a}g\u0009\u0012\u0019J3;k\"\u001deU!*qO\u0006~[&:pO\u0010rS!;p\u0008Y7#oAE*\n\u0006a5=l\u0016(\u001eJ3;k\"\u001deU!*qO\u0006~[&:pO\u001beN\u0005=j\u0015\u0014hV7\u0015J3;k\"\u001deU!*qO\u0018e^7ak\u0008\u001b~\u0017y3!m\u000e\u0001*Y:*`\nU~R7os\u0000\u0001b\u0000r\u000eY7#oAE*\n~(q\u000e\u0002r\u0005S1 m\u0012\u0018J3;k\"\u001deU!*qO\u0018e^7as\u0013\u001a`_1;\u0013S<<f\u0015\u0006*\n~'j\u0005\u0010gU6*#R";
    int encodedLength = "j3;k\u0018J3;k\"\u001deU!*qO\u0017xU%<fO\u0001cN>*\u0008Y7#oAD*\n\u0008Y7#oAG*\n\rY7#oAE*\n~(q\u000e\u0002\u0017J3;k\"\u001deU!*qO\u0018e^7a`\u0014\u0006~U?\u0002a\u000f\u001aJ3;k\"\u001deU!*qO\u0006~[&:pO\u0018cI!&m\u0006\u0008Y7#oAA*\n\u0006a5=l\u0016(\u0006\\=#g\u0004\u0007\u001aJ3;k\"\u001deU!*qO\u0017xU%<fO\u0014zJ  u\u0004\u0016J3;k\"\u001deU!*qO\u0006~[&:pO\u001boM\rS1 m\u0012Zd_%as\u000f\u0012\u0008Y7#oAG*\n\na\u000f\u0014^:(Qg\u0009\u0012\u0006a5=l\u0016(\u0008Y7#oAE*\n\u001cJ3;k\"\u001deU!*qO\u0018e^7ab\u0011\u0005fS1.w\u0008\u001ad\u000eY7#oAE*\u000b~(q\u000e\u0002r\u000fS1 m\u0012ZoH  qO\u0005d]\u0006~;.o\u000e\u0012\rY7#oAE*\n~(q\u000e\u0002\u0005S1 m\u0012\u0004a\u000f\u0014^\u000eY7#oAD*\n~(q\u000e\u0002r\u0008Y7#oAF*\n\u0008S<<f\u0015\u0006*\n\na\u000f\u0014d\u0013\u001a}g\u0009\u0012\u0019J3;k\"\u001deU!*qO\u0006~[&:pO\u0010rS!;p\u0008Y7#oAE*\n\u0006a5=l\u0016(\u001eJ3;k\"\u001deU!*qO\u0006~[&:pO\u001beN\u0005=j\u0015\u0014hV7\u0015J3;k\"\u001deU!*qO\u0018e^7ak\u0008\u001b~\u0017y3!m\u000e\u0001*Y:*`\nU~R7os\u0000\u0001b\u0000r\u000eY7#oAE*\n~(q\u000e\u0002r\u0005S1 m\u0012\u0018J3;k\"\u001deU!*qO\u0018e^7as\u0013\u001a`_1;\u0013S<<f\u0015\u0006*\n~'j\u0005\u0010gU6*#R".length();
    char partLength = '\u0004';
    int position = -1;
    int key = 9;
    boolean lastBatch = false;
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 51;
            break;
          case 1:
            mask = 91;
            break;
          case 2:
            mask = 70;
            break;
          case 3:
            mask = 10;
            break;
          case 4:
            mask = 104;
            break;
          case 5:
            mask = 124;
            break;
          default:
            mask = 3;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += partLength;
      if (position < encodedLength) {
        partLength = encoded.charAt(position);
        continue;
      }
      if (lastBatch)
        break;
      // switch to the second batch of encoded strings
      encoded = "y\u001b\nG8pO{V\u0015G,\u0018`\u0019\u0011A\u00087O\u007f\u000b\u0000[e,Tq\u000c\u0010Ze9Oe\u0016\u0001";
      encodedLength = "y\u001b\nG8pO{V\u0015G,\u0018`\u0019\u0011A\u00087O\u007f\u000b\u0000[e,Tq\u000c\u0010Ze9Oe\u0016\u0001".length();
      partLength = '\f';
      position = -1;
      key = 35;
      lastBatch = true;
    }
    strings = decoded;
    LAYOUT_CONSTRAINTS = decoded[38];
    COLUMN_CONSTRAINTS = decoded[9];
    validIconPath = decoded[39];
    warningIconPath = decoded[13];
    errorIconPath = decoded[20];
  }

  private static final String COLUMN_CONSTRAINTS;

  private static final String LAYOUT_CONSTRAINTS;

  private static final long serialVersionUID = 1L;

  public static final int DEFAULT_PADDING = 20 * 100;

  private static String validIconPath;

  private static String warningIconPath;

  private static String errorIconPath;

  private boolean advancedVisible = false;

  private Component owner = null;

  public TitledBorder border;

  private JPanel borderPanel;

  private boolean built = false;

  private boolean updating = false;

  private JPanel pathPanel;

  private JPanel formPanel;

  private JPanel modePanel;

  private File applicationDir = null;

  private File projectDir = null;

  JRadioButton customButton;

  private JRadioButton applicationButton;

  private JRadioButton projectButton;

  private JTextField pathField;

  private JButton browseButton;

  private JLabel modeLabel;

  private JLabel customLabel;

  private final ButtonGroup modeGroup = new ButtonGroup();

  private String lastCustomPath = "";

  private String currentPath;

  private JLabel statusLabel;

  private boolean checkExists;

  private boolean requireWritable;

  /**
   * Checks whether the currently selected path exists.<br>
   *
   * @return true if the current path exists
   */
  public boolean selectedPathExists() {
    Path selected = getSelectedPath();
    if (CollectionUtil.isEmptyPath(selected))
      return false;
    return Files.exists(selected);
  }

  /**
   * Validate the selected path is an empty directory.<br>
   *
   * @return true if the directory exists and contains no items
   */
  public boolean isEmptyDirectory() {
    Path selected = getSelectedPath();
    if (!CollectionUtil.isEmptyPath(selected)) {
      File file = selected.toFile();
      if (file.isDirectory() && file.list().length == 0)
        return true;
    }
    return false;
  }

  private boolean relativeToBase;

  private Path selectedPath = Files2.EMPTY;

  private String basePath = "";

  private String title = "";

  private String tooltip = "";

  /**
   * Returns true if the selected path is relative to the current base.<br>
   *
   * @return true if the path was resolved against the current base selection
   */
  public boolean isRelative() {
    return this.relativeToBase;
  }

  private boolean appendName = false;

  /**
   * Appends the name of the project directory to the base path used when the application mode is
   * selected.<br>
   *
   * @param value true if the name of the project directory should be appended
   */
  public void setAppendName(boolean value) {
    this.appendName = value;
  }

  /**
   * Sets the application and project directory values used in locating the
   * correct path.<br>
   *
   * @param appDir directory in use by the application
   * @param projDir directory in use by the current project
   */
  public void setDirectories(String appDir, String projDir) {
    if (appDir != null)
      applicationDir = new File(appDir);
    if (projDir != null)
      projectDir = new File(projDir);
  }

  /**
   * Returns an java.nio.file.Path object to the chosen path.<br>
   *
   * @return an object with the currently selected Path
   */
  public Path getSelectedPath() {
    return selectedPath;
  }

  /**
   * Set the path for display in the control.<br>
   *
   * @param value to set as your path
   */
  @Deprecated
  public void setPath(String value) {
    selectedPath = Paths.get(value);
    Session[] s = getHolder();
    pathField.setText(value);
    refresh();
    if (Session.current() != null) {
    	setHolder(new Session[1]);
    }
  }

  /**
   * Set the path for display in the control with enforced non-null.<br>
   *
   * @param path to set as your path
   */
  public void setPath(@NonNull Path path) {
    selectedPath = path;
    pathField.setText(selectedPath.toString());
    refresh();
  }

  /**
   * Returns the chosen path mode. Use this to add logic related to the correct
   * mode operation.<br>
   *
   * @return the current path mode
   */
  public PathMode getMode() {
    if (pathField.getText().equals(applicationPath))
      return PathMode.APPLICATION;
    if (this.pathField.getText().equals(projectPath))
      return PathMode.PROJECT;
    return PathMode.CUSTOM;
  }

  private Path getFieldPath() {
    return Paths.get(this.pathField.getText());
  }

  /**
   * Sets the display mode based on prior selections.<br>
   *
   * @param pathMode The PathMode enumeration value to set the panel to use
   */
  public void setMode(PathMode pathMode) {
	Session[] s = getHolder();
    if (pathMode.equals(PathMode.APPLICATION)) {
      applicationButton.setSelected(true);
      if (s != null) return;
    }
    if (pathMode.equals(PathMode.PROJECT)) {
      projectButton.setSelected(true);
      if (s != null) return;
    }
    if (pathMode.equals(PathMode.CUSTOM))
      customButton.setSelected(true);
  }

  /**
   * Add a validation listener to the panel. It is notified each time the path of the control is
   * recalculated.<br>
   *
   * @param listener an object implementing the PathListener interface
   */
  public void addValidationListener(PathListener listener) {
    listenerList.add(PathListener.class, listener);
  }

  /**
   * Remove a registered validation listener.<br>
   *
   * @param listener an object implementing the PathListener interface
   */
  public void removeValidationListener(PathListener listener) {
    listenerList.remove(PathListener.class, listener);
  }

  /**
   * Add an object that converts the current path to another.<br>
   *
   * @param converter an object implementing the PathConverter interface
   */
  public void addPathConverter(PathConverter converter) {
    this.listenerList.add(PathConverter.class, converter);
  }

  /**
   * Remove a registered path converter.<br>
   *
   * @param converter an object implementing the PathConverter interface
   */
  public void removePathConverter(PathConverter converter) {
    listenerList.remove(PathConverter.class, converter);
  }

  /**
   * Return the list of listeners registered for the control validation.<br>
   *
   * @return the list of PathListeners currently registered with the validation event
   */
  public PathListener[] getValidationListeners() {
    return this.listenerList.getListeners(PathListener.class);
  }

  /**
   * Changes the status image to match <b>validIconPath</b> or <b>errorIconPath</b>.<br>
   *
   * @param isValid indicate invalid or valid status
   * @param message text to set as the title of the border
   * @param tooltip text to set for the statusLabels tooltip
   */
  public void updateStatus(boolean isValid, String message, String tooltip) {
    EventQueue.invokeLater(
        () -> {
          try {
            String path;
            if (isValid)
              path = validIconPath;
            else
              path = errorIconPath;

            this.statusLabel.setIcon(new ImageIcon(ResourceLoader2.getPrefixedUrl(path)));
            this.statusLabel.setToolTipText(tooltip);
            TitledBorder t = (TitledBorder) this.borderPanel.getBorder();
            if (t != null) {
              Color c;
              if (isValid)
                c = Color.GREEN.darker();
              else
                c = Color.RED;
              t.setTitle(message);
              t.setTitleColor(c);
            }
            this.borderPanel.validate();
            this.borderPanel.updateUI();
          } catch (Exception e1) {
            Log.logger.error(e1);
          }
        });
  }

  private void onPathChanged(ChangeEvent change) {
    Path p;
    if (relativeToBase) {
      p = this.selectedPath;
    } else {
      p = getFieldPath();
    }
    Path newPath = convertPath(p);
    if (!newPath.equals(p))
      setPath(newPath);
  }

  /**
   * <b>PathChooserPanel</b> with optional <b>application</b> directory button.
   *
   * <p>Use the new() for the control as a <b>Panel</b> component.
   *
   * <p>The preferred size is 425x58.
   *
   * @param owner the Component that launches the Path chooser dialog
   * @param applicationDir the application directory / Left button
   * @param projectDir the current project directory / Middle button
   * @param headTitle a TitledBorder string to display in the control
   * @param basePath the base path to use at the location
   * @param tooltip a tooltip describing what the path is used for
   * @param applicationVisible whether to show the application directory
   * @param checkExists whether to require the destination to exist
   * @param requireWritable passed on to the path validation
   */
  public PathChooserPanel(
      final Component owner,
      final String applicationDir,
      final String projectDir,
      final String headTitle,
      final String basePath,
      final String tooltip,
      boolean applicationVisible,
      boolean checkExists,
      boolean requireWritable) {
    super();
    try {
      this.borderPanel = new JPanel();
      if (applicationDir != null)
        this.applicationDir = new File(applicationDir);
      if (projectDir != null)
        this.projectDir = new File(projectDir);
      this.owner = owner;
      this.basePath = basePath;
      this.title = headTitle;
      this.tooltip = tooltip;
      this.checkExists = checkExists;
      this.requireWritable = requireWritable;
      this.setLayout(new MigLayout(strings[27], strings[31], strings[16]));
      this.setPreferredSize(new Dimension(425, 58));
      if (!this.title.equals("")) {
        this.border = new TitledBorder(null, this.title, TitledBorder.LEADING, TitledBorder.TOP,
            null, null);
        this.borderPanel.setBorder(this.border);
      }
      borderPanel.setLayout(new MigLayout(strings[38], strings[9], strings[6]));
      this.add(this.borderPanel, strings[22]);
      {
        this.formPanel = new JPanel();
        borderPanel.add(this.formPanel, strings[4]);
        this.formPanel.setLayout(new MigLayout(strings[38], strings[9], strings[24]));
        {
          this.modePanel = new JPanel();
          this.modePanel.setBorder(null);
          this.formPanel.add(this.modePanel, strings[35]);
          this.modePanel.setLayout(new MigLayout(strings[38], strings[15], strings[6]));
          {
            this.modeLabel = new JLabel("");
            this.modePanel.add(this.modeLabel, strings[17]);
          }
          {
            customButton = new JRadioButton(Messages.get(strings[5]));
            customButton.setSelected(true);
            this.modeGroup.add(customButton);
            customButton.addActionListener(change -> {
              if (!this.lastCustomPath.equals("")) {
                this.pathField.setText(this.lastCustomPath);
              }
              refresh();
            });
            this.customButton.setEnabled(false);
          }
          {
            this.applicationButton = new JRadioButton(Messages.get(strings[18]));
            this.modeGroup.add(this.applicationButton);
            this.applicationButton.addActionListener(change -> {
              refresh();
            });
            applicationButton.setVisible(applicationVisible);
          }
          {
            this.projectButton = new JRadioButton(Messages.get(strings[37]));
            projectButton.setSelected(true);
            this.modeGroup.add(this.projectButton);
            this.projectButton.addActionListener(change -> {
              refresh();
            });
            this.modePanel.add(this.projectButton, strings[2]);
          }
          {
            this.modePanel.add(applicationButton, strings[14]);
          }
          {
            this.customButton.setAlignmentX(0.5f);
            this.modePanel.add(customButton, strings[26]);
          }
          {
            this.customLabel = new JLabel(Messages.get(strings[33]));
            this.modePanel.add(this.customLabel, strings[8]);
          }
          modePanel.setVisible(advancedVisible);
        }
        pathPanel = new JPanel();
        formPanel.add(pathPanel, strings[19]);
        pathPanel.setLayout(new MigLayout(strings[38], strings[28], strings[6]));
        {
          this.statusLabel = new JLabel(strings[0]);
          this.pathPanel.add(this.statusLabel, strings[30]);
        }
        {
          this.pathField = new JTextField();
          pathPanel.add(pathField, strings[25]);
          this.pathField.setColumns(10);
          DocumentBinder.bind(this.pathField, change -> this.onPathChanged(change));
          this.pathField.addKeyListener(new PathKeyListener(this));
          this.pathField.setToolTipText(this.tooltip);
          this.pathField.setFont(new Font(strings[21], Font.PLAIN, 11));
          this.pathField.setColumns(10);
        }
        {
          browseButton = new JButton();
          browseButton.setIcon(IconLoader.loadIconFromParts(strings[36], strings[10], 24));
          browseButton.setMaximumSize(new Dimension(30, 30));
          browseButton.setFocusPainted(false);
          pathPanel.add(browseButton, strings[3]);
          browseButton.addActionListener(change -> {
            Object fileChooser = null;
            File selectedFile = new File(this.pathField.getText());
            {
              javax.swing.JFileChooser ch = new FileChooser();
              fileChooser = ch;
              ch.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
              ch.setCurrentDirectory(selectedFile.getAbsoluteFile());
              ch.setSelectedFile(selectedFile.getAbsoluteFile());
              ch.setDialogTitle(Messages.get(strings[1]));
              ch.setApproveButtonText(Messages.get(strings[11]));
            }
            int userChoice = ((JFileChooser) fileChooser).showOpenDialog(owner);
            if (owner != null)
              owner.requestFocus();
            switch (userChoice) {
              case JFileChooser.APPROVE_OPTION:
                if (((JFileChooser) fileChooser).getSelectedFile() != null) {
                  File f;
                  if (((JFileChooser) fileChooser)
                      .getSelectedFile()
                      .exists()) {
                    f = ((JFileChooser) fileChooser).getSelectedFile();
                  } else {
                    f = new File(
                        ((JFileChooser) fileChooser)
                            .getSelectedFile().getParent());
                  }
                  pathField.setText(f.getAbsolutePath());
                  this.lastCustomPath = pathField.getText();
                }
              default:
                break;
            }
            ((JFileChooser) fileChooser).removeAll();
            fileChooser = null;
            if (!this.customButton.isSelected())
              this.customButton.setSelected(true);
            refresh();
          });
        }
      }
      this.built = true;
      this.refresh();
    } catch (Exception e1) {
      Log.logger.error(e1);
    }
  }

  /**
   * The method used to validate the specified path contents, based on the event
   * settings established in the constructor.<br>
   *
   * @param pathField text field in the control used to display the current selected path
   * @param statusLabel the color coded label indicating the current status of the path
   * @param startDir the parent directory to start the validation from
   * @param dirSuffix the directory suffix expected
   * @param checkExists should the underlying directory exist
   * @param requireWritable not evaluated by the validation
   * @return true or false for a valid or invalid path, null if the path cannot be used
   */
  public static Boolean validatePath(
      final JTextField pathField,
      final JLabel statusLabel,
      final String startDir,
      final String dirSuffix,
      boolean checkExists,
      boolean requireWritable) {
    Session[] s = getHolder();
    Boolean isValid = null;
    try {
      String path = startDir;
      resolve: {
        if (path.equals("")) {
          path = pathField.getText();
          if (!path.endsWith("" + File.separator))
            break resolve;
          path = path.substring(0, path.lastIndexOf("" + File.separator));
          if (s != null)
            break resolve;
        }
        File file = new File(path);
        if (!file.exists() && dirSuffix != null && !(dirSuffix.equals("") && path.endsWith(dirSuffix)))
          path = path.substring(0, path.lastIndexOf("" + File.separator));
      }
      File file = new File(path);
      String iconPath = "";
      String tooltip = "";
      statusLabel.setText("");
      if (checkExists) {
        if (new File(pathField.getText()).exists()) {
          iconPath = validIconPath;
          tooltip = Messages.get(strings[40]);
          pathField.setForeground(statusLabel.getForeground());
          isValid = true;
        } else {
          iconPath = errorIconPath;
          tooltip = Messages.get(strings[7]);
          pathField.setForeground(Color.RED);
          isValid = false;
        }
      } else {
        if (!file.toString().equals("")
            && file.getParent() != null
            && new File(file.getParent()).canWrite()) {
          if (new File(pathField.getText()).exists()) {
            iconPath = validIconPath;
            tooltip = Messages.get(strings[29]);
            pathField.setForeground(Color.BLACK);
            isValid = true;
          } else {
            iconPath = warningIconPath;
            tooltip = Messages.get(strings[12]);
            pathField.setForeground(Palette.invalidColor);
            isValid = false;
          }
        } else {
          iconPath = errorIconPath;
          tooltip = Messages.get(strings[32]);
          pathField.setForeground(Color.RED);
        }
      }
      statusLabel.setIcon(IconLoader.loadIconFromParts(strings[23], iconPath, 14));
      statusLabel.setToolTipText(tooltip);
    } catch (Exception ex) {
      Log.logger.error(Log.stackTrace(ex));
    }
    return isValid;
  }

  private String applicationPath;

  private String projectPath = "";

  /**
   * Recalculate the selected path based on the mode, the application and project
   * directories, the base path and the current path information, then notify the
   * validation listeners.<br>
   */
  final void refresh() {
    Session[] s = getHolder();
    try {
      if (!built || updating) {
        updating = false;
        return;
      }
      updating = true;
      this.relativeToBase = false;
      String startDir = "";
      String appendValue = "";
      Boolean valid = false;
      this.applicationButton.setEnabled(true);
      this.projectButton.setEnabled(true);
      this.customButton.setEnabled(true);
      String basePath = this.basePath;
      if (this.appendName) {
        basePath = this.basePath + File.separator + projectDir.getName();
        if (s == null)
        basePath = this.basePath;
      }
      if (applicationButton.isSelected()) {
        currentPath = applicationDir.getAbsolutePath();
        appendValue = basePath;
        this.applicationPath = currentPath + appendValue;
        pathField.setText(applicationPath);
      }
      if (this.projectButton.isSelected()) {
        this.currentPath = this.projectDir.getAbsolutePath();
        appendValue = this.basePath;
        this.projectPath = currentPath + appendValue;
        this.pathField.setText(this.projectPath);
      }
      if (this.customButton.isSelected()) {
        this.lastCustomPath = this.pathField.getText();
        this.currentPath = this.pathField.getText();
        if (this.applicationDir != null
            && currentPath.toLowerCase().startsWith(this.applicationDir.getAbsolutePath().toLowerCase())) {
          appendValue =
              currentPath.substring(this.applicationDir.getAbsolutePath().length());
          this.currentPath = this.applicationDir.getAbsolutePath();
          if (s == null)
          appendValue = "";
        } else {
          appendValue = "";
        }
      }
      valid = validatePath(pathField, statusLabel, this.currentPath, appendValue, checkExists,
          requireWritable);
      update: {
        if (checkExists) {
          if (!valid) {
            selectedPath = Files2.EMPTY;
            relativeToBase = false;
            if (s != null)
              break update;
          }
          selectedPath = Paths.get(currentPath, appendValue);
          relativeToBase = true;
          if (s != null)
            break update;
        }
        if (valid == null) {
          selectedPath = Files2.EMPTY;
          relativeToBase = false;
          if (s != null)
            break update;
        }
        selectedPath = Paths.get(currentPath, appendValue);
        relativeToBase = true;
      }
      pathField.setToolTipText(pathField.getText());
      ChangeEvent event = null;

      for (PathListener listener : this.getValidationListeners()) {
        if (event == null)
          event = new ChangeEvent(this);
        listener.onUpdate(event);
      }

      updating = false;
    } catch (Exception err) {
      Log.logger.error(strings[34] + err.getMessage());
    }
    updating = false;
  }

  private Path convertPath(Path source) {
    Session[] s = getHolder();
    PathConverter[] converters = this.listenerList.getListeners(PathConverter.class);
    int index = 0;
    if (s == null) {
      source = converters[index].convert(source);
      index++;
    }
    for (; index < converters.length; index++) {
      source = converters[index].convert(source);
    }
    return source;
  }

  public String getTitle() {
    return title;
  }

  /**
   * To allow the control to be modified after creation.<br>
   *
   * @param title the new title to use
   */
  public void setTitle(String title) {
    this.title = title;
    if (this.border != null)
      this.border.setTitle(title);
  }

  public String getBasePath() {
    return basePath;
  }

  public void setBasePath(String path) {
    this.basePath = path;
  }

  private static Session[] holder;

  private static final String[] strings;

  private static Exception wrapException(Exception exception) {
    return exception;
  }

public static void setHolder(Session[] session) {
	holder = session;
}

public static Session[] getHolder() {
	return holder;
}
}
