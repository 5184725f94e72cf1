/*
 * Wraps an AWT file dialog: open shows it, then joins the chosen directory and name into the File
 * that getFile returns.
 */
package unnamed;

import java.awt.FileDialog;
import java.io.File;

class AwtFileChooser extends  FileChooser2 {

  private final FileDialog dialog;

  AwtFileChooser(final FileDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void open() {
    selectedFile = null;
    dialog.setVisible(true);
    dialog.toFront();
    final String name = dialog.getFile();
    final String dir = dialog.getDirectory();
    // A cancelled dialog leaves a part null, so getFile returns null.
    if (name != null && dir != null)
      selectedFile = new File(dir,name);
  }

  File selectedFile = null;

  @Override
  public File getFile() {
   return selectedFile;
  }
}
