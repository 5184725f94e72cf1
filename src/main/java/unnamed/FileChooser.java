package unnamed;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/** A {@link JFileChooser} with the application icon and a shared
 * default directory.
 */
public class FileChooser extends JFileChooser implements FilterSorter {
  
  private JDialog dialog;
  private static File defaultDirectory;
  private static final String[] strings;
  
  // Decodes the packed string table.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "\u001a;g\u0012iiP>$\u0010\u000b6eWc.^:4`U}oI53";
    int packedLength = packed.length();
    char chunkLength = '\t';
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 89; break;
          case 1: mask = 85; break;
          case 2: mask = 9; break;
          case 3: mask = 48; break;
          case 4: mask = 13; break;
          case 5: mask = 2; break;
          default: mask = 62; break;
        }
        chars[j] = (char) (chars[j] ^ (2 ^ mask));
        j++;
      } while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
      } else {
        break;
      }
    }
    strings = decoded;
    defaultDirectory = null;
  }
  
  /** Sets the default directory for any newly created {@link FileChooser}. */
  public static void setDefaultDirectory(File file) {
    defaultDirectory = file;
  }
  
  /** Returns the default directory for {@link FileChooser}. */
  public File getDefaultDirectory() {
    return defaultDirectory;
  }
  
  public FileChooser(File defaultDir) {
    setCurrentDirectory(defaultDir);
    addComponentListener(new ChooserComponentListener(this));
  }
  
  public FileChooser() {
    this(defaultDirectory);
  }
  
  /** Sets the current directory to the {@link #defaultDirectory}. */
  public void restoreCurrentDirectory() {
    if (defaultDirectory == null) return;
    if (!defaultDirectory.exists()) return;
    setCurrentDirectory(defaultDirectory);
  }
  
  @Override protected JDialog createDialog(Component arg0) throws HeadlessException {
    JDialog dialog = super.createDialog(arg0);
    dialog.setIconImage(
      Toolkit.getDefaultToolkit().getImage(
        ResourceLoader2.getLogoUrl()));
    this.dialog = dialog;
    return dialog;
  }
  
  @Override
  public int showOpenDialog(Component  component) {
    IdGenerator.setDebugMode(false);
    int result = super.showOpenDialog(component);
    IdGenerator.setDebugMode(true);
    return result;
  }
  
  @Override
  public void approveSelection() {
    super.approveSelection();
    if (getSelectedFile() == null) return;
  }
  
  @Override
  public void setFileSelectionMode(int mode) {
    super.setFileSelectionMode(mode);
    if (mode == JFileChooser.DIRECTORIES_ONLY)
      addChoosableFileFilter(new DirectoryFileFilter());
  }
  
  @Override
  public int showDialog(Component parent, String approveButtonText) {
    IdGenerator.setDebugMode(false);
    int result = super.showDialog(parent, approveButtonText);
    IdGenerator.setDebugMode(true);
    return result;
  }
  
  @Override
  public int showSaveDialog(Component  component) {
    IdGenerator.setDebugMode(false);
    int result = super.showSaveDialog(component);
    IdGenerator.setDebugMode(true);
    return result;
  }
  
  /** Sets the icon of the dialog created by this chooser.
   *
   * @param icon the icon name, resolved by {@link ResourceLoader2}.
   */
  public void setDialogIcon(String icon) {
    Image image = Toolkit.getDefaultToolkit().getImage(
      ResourceLoader2.getPrefixedUrl(
        icon));
    dialog.setIconImage(image);
  }
  
  @Override
  public void updateUI() {
    LookAndFeel old = UIManager.getLookAndFeel();
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Throwable t) {
      old = null;
    }
    super.updateUI();
    if (old != null) {
      this.setBackground(UIManager.getColor(strings[1]));
      this.setOpaque(true);
      try {
        UIManager.setLookAndFeel(old);
      } catch (UnsupportedLookAndFeelException e) {
        Log.logger.debug(Log.stackTrace(e));
      }
    }
  }
  
  /** Resolves the selected file through the given filter. */
  public File resolveSelectedFile(ExtensionFileFilter eff, boolean ensureActualTypeFirst) {
    return eff.resolve(getSelectedFile(), ensureActualTypeFirst);
  }
  
  public static Path chooseFile(String title, Path currentDir, Component parent) {
    return chooseFileAdvanced(title, currentDir, null, parent, JFileChooser.FILES_ONLY, null, false);
  }
  
  /** Show user a file chooser and return their selected file.
   * @param dialogTitle title of dialog.
   * @param currentDirectory current working dir. If null then the
   *        chooser's default is kept.
   * @param currentSelectionName file to highlight when beginning
   *        to choose. Ignored if empty.
   * @param parent the parent of dialog.
   * @param fileSelectionMode {@link JFileChooser#FILES_ONLY},
   *        {@link JFileChooser#DIRECTORIES_ONLY} or
   *        {@link JFileChooser#FILES_AND_DIRECTORIES}.
   * @param categoryFileFilters
   *        list of file categories. If null then the accept-all
   *        filter is used.
   * @param askReplace
   *        append the last filter's extension to the initial name
   *        and give the result the chosen filter's extension.
   *
   * @return selected file, or null if the dialog was not approved
   */
  public static Path chooseFileAdvanced(String dialogTitle, Path currentDirectory,
      String currentSelectionName, Component parent, int fileSelectionMode,
      List<CategoryFileFilter> categoryFileFilters, boolean askReplace
  ) {
    FileChooser fc = new FileChooser();
      if (currentDirectory != null) fc.setCurrentDirectory(currentDirectory.toFile());
      if (!StringUtils.isBlank(currentSelectionName)) {
        if (askReplace && !ObjectUtils.isEmpty(categoryFileFilters)) {
          currentSelectionName += "." + categoryFileFilters.get(categoryFileFilters.size() - 1).getExtensions()[0];
        }
        fc.setSelectedFile(new File(currentSelectionName));
      }
    fc.setDialogTitle(dialogTitle);
    return fc.runDialog(dialogTitle, parent, fileSelectionMode, categoryFileFilters, askReplace);
  }
  
  public Path runDialog(String title, Component parentComponent, int fileSelectionMode,
      List<CategoryFileFilter> categoryFileFilters, boolean ensureActualTypeFirst
  ) {
    CategoryFileFilter selectedFilter;
    File            selectedFile;
    int             result;
    
    //settings we want to always set:
    setMultiSelectionEnabled(false);
    //choice of filefilter settings:
    setFileSelectionMode(fileSelectionMode);
    setAcceptAllFileFilterUsed(categoryFileFilters == null);
    if (categoryFileFilters != null) {
      for (CategoryFileFilter fileFilter : categoryFileFilters) {
        setFileFilter(fileFilter);
      }
    }
    //run dialog:
    result = showDialog(parentComponent, title);
    //return selection:
    if (result != JFileChooser.APPROVE_OPTION) return null;
    selectedFile  = getSelectedFile();
    
    if (getFileFilter() instanceof CategoryFileFilter) {
      selectedFilter = (CategoryFileFilter) getFileFilter();
    } else {
      selectedFilter = new CategoryFileFilter(strings[0], ExtensionFileFilter.None);
      ensureActualTypeFirst = false;
    }
    
    Path path = selectedFile.toPath();
    if (ensureActualTypeFirst && !Files2.hasExtension(path, selectedFilter.getExtensions())) {
      return Files2.withExtension(path, selectedFilter.getExtensions()[0], true);
    }
    return path.toAbsolutePath();
  }
  
  @Override
  @NonNull
  public FileSelection showFileDialog(DialogMode2 in_dialogMode, File beginFolder, String title,
      List<ExtensionFilter> filters, Messages errors) {
    throw new NotImplementedException();
  }
  
  private static HeadlessException unwrap(HeadlessException e) {
    return e;
  }
}
