/*
 * Wraps a Swing chooser with its owner dialog: open shows the chooser over the owner, and getFile
 * returns the approved selection or null.
 */
package unnamed;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

class SwingDirectoryChooser extends FileChooser2 {

  private final FileChooser chooser;
  private final JDialog owner;

  SwingDirectoryChooser(final FileChooser chooser, final JDialog owner) {
    super();
    this.chooser = chooser;
    this.owner = owner;
  }

  @Override
  public void open() {
    selectedFile = null;
    final int result = chooser.showOpenDialog(owner);
    // Cancel or error keeps the null set just above, so earlier selections never persist.
    if(result == JFileChooser.APPROVE_OPTION) {
        selectedFile = chooser.getSelectedFile();
    }
  }

  File selectedFile = null;

  @Override
  public File getFile() {
    return selectedFile;
  }
}
