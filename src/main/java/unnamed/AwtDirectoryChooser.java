package unnamed;

import java.awt.FileDialog;
import java.io.File;

/**
 * Directory chooser based on an AWT file dialog. A chosen directory is taken
 * as is, a chosen file yields its parent directory.
 */
class AwtDirectoryChooser extends FileChooser2 {

  private final FileDialog dialog;

  private static final String[] lookupStrings;
  static {
    // Decodes the string table: two blocks of length-prefixed chunks, each
    // chunk XOR-ed with the block key and a 7-entry mask.
    final String[] sa = new String[5];
    int n = 0;
    String s = "o\u0008~\u00137\"h\u0019b\u000c72\u0001~\u001d<\u0006;p\u0005M\u0000s\u000c={&f\u001bV\u0009 y\u0003}\u0006`\u00097o\u0005o\u0008~\u00137";
    int end = s.length();
    int chunkLength = 5;
    int key = 89;
    boolean lastBlock = false;
    int i = -1;
    while (true) {
      i++;
      final char[] ac = s.substring(i, i + chunkLength).toCharArray();
      int j = 0;
      do {
        final int mask;
        switch (j % 7) {
          case 0:
            mask = 80;
            break;
          case 1:
            mask = 48;
            break;
          case 2:
            mask = 75;
            break;
          case 3:
            mask = 57;
            break;
          case 4:
            mask = 11;
            break;
          case 5:
            mask = 69;
            break;
          default:
            mask = 57;
            break;
        }
        ac[j] = (char) (ac[j] ^ (key ^ mask));
        j++;
      } while (j < ac.length);
      sa[n++] = new String(ac).intern();
      if ((i += chunkLength) < end) {
        chunkLength = s.charAt(i);
        continue;
      }
      if (lastBlock)
        break;
      s = "a\u0007{\u0019\"t\u0005~\u0010+.\u001db\u0001 \u001a'l\u0019Q\u001co\u0010!g:z\u0007J\u0015<e\u001fa\u001a|\u0015+s";
      end = s.length();
      chunkLength = 4;
      key = 69;
      lastBlock = true;
      i = -1;
    }
    lookupStrings = sa;
  }

  AwtDirectoryChooser(final FileDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void open() {
    System.setProperty(lookupStrings[4], lookupStrings[3]);
    try {
      selectedFile = null;
      dialog.setVisible(true);
      dialog.toFront();
      final String name = dialog.getFile();
      final String dir = dialog.getDirectory();
      if (name != null && dir != null) {
        final File f = new File(dir, name);
        if(f.isDirectory()) {
          selectedFile = f;
        } else if(f.isFile()) {
          selectedFile = f.getParentFile();
        }
      }
      else if(dir != null)
        selectedFile = new File(dir);
    }
    catch (Throwable t) {
      System.setProperty(lookupStrings[1], lookupStrings[2]);
      throw t;
    }
    System.setProperty(lookupStrings[1],lookupStrings[0]);
  }

  File selectedFile = null;

  @Override
  public File getFile() {
   return selectedFile;
  }
}
