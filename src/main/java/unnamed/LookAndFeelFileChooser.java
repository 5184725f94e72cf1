package unnamed;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LookAndFeelFileChooser extends JFileChooser{

  private static final long serialVersionUID = 1L;
  private JDialog dialog;
  static ResourceLoader2 iconSource;

  private static final String backgroundColorKey;

  @Override
  protected JDialog createDialog(Component parent) throws HeadlessException {
    JDialog dialog = super.createDialog(parent);
    dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(iconSource.getLogoUrl()));
    this.dialog = dialog;
    return dialog;
  }

  public void setIcon( String res) {
    Image icon = Toolkit.getDefaultToolkit().getImage(iconSource.getPrefixedUrl(res));
    dialog.setIconImage(icon);
  }

  @Override
  public void updateUI() {
    LookAndFeel old = UIManager.getLookAndFeel();
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Throwable ex) {
      old = null;
    }

    super.updateUI();

    if (old!=null) {
      setBackground(UIManager.getColor(backgroundColorKey));
      setOpaque(true);
      try {
        UIManager.setLookAndFeel(old);

      } catch (UnsupportedLookAndFeelException e) {
        Log.logger.debug(Log.stackTrace(e));
      }

    }

  }

  // Decodes the packed color key.
  static {
    char[] chars = "\u0011Qc\u0009ZR/ Sf\u000bD\u00138/T".toCharArray();
    int index = 0;
    do
    {
      int mask;
      switch (index % 7)
      {
        case 0:
          mask = 117;
          break;
        case 1:
          mask = 4;
          break;
        case 2:
          mask = 57;
          break;
        case 3:
          mask = 88;
          break;
        case 4:
          mask = 2;
          break;
        case 5:
          mask = 72;
          break;
        default:
          mask = 121;
          break;
      }
      chars[index] = (char) (chars[index] ^ (52 ^ mask));
      index++;
    } while (index < chars.length);
    backgroundColorKey = new String(chars).intern();
    iconSource = new ResourceLoader2();
  }
}
