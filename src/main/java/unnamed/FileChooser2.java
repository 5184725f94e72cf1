package unnamed;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public abstract class FileChooser2 {
  /** Mode value for an open dialog. */
  public static final boolean OPEN = false;
  /** Mode value for a save dialog. */
  public static final boolean SAVE = true;

  /**
   * Factory method that creates a file dialog, based either on Swing or on AWT.
   * @param dlg The owner of the created dialog.
   * @param save Defines if the instance should be opening or saving.<br>
   *   <ul><li>{@code false}: opening</li><li>{@code true}: saving</li></ul>
   * @param path The initial open path for the dialog, may be {@code null}.
   * @param title The title for the dialog.
   * @param desc A file filter description, used by the Swing dialog.
   * @param exts Allowed extensions. Dont provide the dot. If {@code null} or
   *   empty, no filter is set.
   * @return A new abstract file dialog supporting an open or save dialog.
   */
  public static FileChooser2 createFileDialog(
      final JDialog dlg,
      final boolean save,
      final String path,
      final String title,
      final String desc,
      final String[] exts) {

    if (CollectionUtil.useSwingDialogs()) {
      final FileChooser k = path != null
          ? new FileChooser(new File(path)) : new FileChooser();
      k.setDialogType(save ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
      k.setDialogTitle(title);
      if (exts != null && exts.length > 0)
        k.setFileFilter(new ExtensionSetFileFilter(desc, exts));
      return new SwingFileChooser(k, dlg);
    }
    else {
      final FileDialog dialog
      = new FileDialog(dlg, title, save ? FileDialog.SAVE : FileDialog.LOAD);
      dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
      dialog.setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
      dialog.setAutoRequestFocus(true);
      dialog.setFocusable(true);
      dialog.setDirectory(path);
      if (exts != null && exts.length > 0)
        dialog.setFilenameFilter(new ExtensionFilter(exts));
      return new AwtFileChooser(dialog);
    }
  }

  public abstract File getFile();

  public String getPath() {
    return canonicalPathOf(getFile());
  }

  public abstract void open();

  /**
   * Factory method that creates a directory dialog, based either on Swing or on AWT.
   * @param dlg The owner of the created dialog.
   * @param path The initial open path for the dialog, may be {@code null}.
   * @param title The title for the dialog.
   * @return A new abstract directory dialog instance.<br>
   *   The Swing version only allows directories to be selected. The AWT
   *   version filters out all file names.
   */
  public static FileChooser2 createDirectoryDialog(
      final JDialog dlg,
      final String path,
      final String title) {

    if (CollectionUtil.useSwingDialogs()) {
      final FileChooser k = path != null
          ? new FileChooser(new File(path)) : new FileChooser();
      k.setDialogTitle(title);
      k.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      k.setAcceptAllFileFilterUsed(false);
      return new SwingDirectoryChooser(k,dlg);
    }
    else {
      final FileDialog dialog
      = new FileDialog(dlg, title, FileDialog.LOAD);
      dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
      dialog.setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
      dialog.setAutoRequestFocus(true);
      dialog.setFocusable(true);
      dialog.setDirectory(path);
      dialog.setFilenameFilter(new AcceptNoneFilter());
      return new AwtDirectoryChooser(dialog);
    }
  }

  private static String canonicalPathOf(File file) {
    if (file != null) {
      try {
        return file.getCanonicalPath();
      } catch (IOException e) {
        return null;
      }
    }
    return null;
  }

}
