/*
 * Extends the file chooser so that each dialog it creates shows the logo as its window icon, and
 * keeps that dialog so setIcon can swap the icon later. IdGenerator debug mode is switched off
 * while an open dialog is showing.
 */
package unnamed;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class IconFileChooser extends JFileChooser{

  private static final long serialVersionUID = 1L;
  private JDialog dialog;


  public IconFileChooser()
  {
    super();
    addComponentListener(new ChooserComponentListener(this));
  }
  static ResourceLoader2 iconSource  = new ResourceLoader2();

  @Override
  protected JDialog createDialog(Component parent) throws HeadlessException {
    JDialog dialog = super.createDialog(parent);
    dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(iconSource.getLogoUrl()));
    // Keeps the dialog for setIcon, which needs createDialog to have run first because this field
    // stays null until then.
    this.dialog = dialog;
    return dialog;
  }

  @Override
  public int showOpenDialog(Component parent)
  {
    IdGenerator.setDebugMode(false);
    int result =super.showOpenDialog(parent);
    // Runs only after the modal dialog closes, and sets debug mode on whatever it was before.
    IdGenerator.setDebugMode(true);
    return result;
  }

  public void setIcon( String res) {
    Image icon = Toolkit.getDefaultToolkit().getImage(iconSource.getPrefixedUrl(res));
    dialog.setIconImage(icon);
  }

}
