package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class InputDialog extends JDialog implements ActionListener, PropertyChangeListener, KeyFilter {

  public JOptionPane getOptionPane() {
    return optionPane;
  }

  public boolean isConfirmed() {

    return confirmed;
  }

  public String getInputText() {

    return input.getText();
  }

  JTextField input;
  private JLabel label;
  JOptionPane optionPane;
  private Object[] options;
  public InputDialog(Window parent, Component view, String userText, String title, String inputText) {
    super(parent, Dialog.ModalityType.APPLICATION_MODAL);
    confirmed=false;
    this.options = new Object[]{strings[1],strings[9]};
    this.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    this.setResizable(false);
    this.setTitle(title);

    Dimension in = view != null? view.getSize() : new Dimension(0,0);
    if (in != null) {
      this.setLocationRelativeTo(view);
    }
    this.setBounds(in.width/2, in.height/2, 300, 150);
    JPanel insettPanel = new JPanel();
    insettPanel.setLayout(new MigLayout("", strings[5], strings[0]));
    label = new JLabel (inputText);

    insettPanel.add(label,strings[6]);
    input = new JTextField(15);
    input.setText(String.valueOf(userText));
    input.selectAll();
    insettPanel.add(input, strings[7]);

    BufferedImage bim = new BufferedImage(1,1, BufferedImage.TYPE_INT_ARGB);
    Icon icon = new ImageIcon(bim);
    optionPane = new JOptionPane(insettPanel,  JOptionPane.WARNING_MESSAGE, -1, icon, options, options[0]);
    this.setContentPane(optionPane);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.addWindowListener(new InputDialogWindowListener(this));

    this.addComponentListener(new InputDialogComponentListener(this));

    optionPane.addPropertyChangeListener(this);
    if (parent!=null)
    this.setLocationRelativeTo(parent);

  }

  private static final String DEFAULT_OPTION_TEXT;
  private static final String RESERVED_TEXT;
  private static final String[] strings;
  private boolean confirmed;

  @Override
  public void actionPerformed(ActionEvent e) {
  }

  @Override
  public void propertyChange (final PropertyChangeEvent e) {
    String propName = e.getPropertyName();
    if (isVisible() && (e.getSource() == optionPane) && (strings[3].equals(propName) || strings[8].equals(propName))) {
      Object value = optionPane.getValue();
      if (value instanceof String) {

        final String btnString = (String) value;
        if (strings[2].equals(btnString))
          confirmed = true;
      }
      Scene.getInstance().unregister(this);
      this.setVisible(false);
    }
  }

  @Override
  public void setVisible(boolean b) {
    Session[] list  = ProgressDialog2.getOptions();
    if (b) {
      Scene.getInstance().register(this);
      if (list!=null)
        Scene.getInstance().unregister(this);
    }
    else
    {

      Scene.getInstance().unregister(this);
    }
    super.setVisible(b);
  }

  @Override
  public boolean handleKeyEvent(KeyEvent e) {
    return true;
  }

  // Decodes the packed string table: two packed parts, each chunk prefixed by its length.
  static {
    String[] decoded = new String[10];
    int count = 0;
    String packed = "\u0002\u0012<uEf~68!&{ox<=P\u0002\u0016\u0004\u0002\u0016\u0004\u0005/.a0{\u0006\u001a.c&{m\u000b\u0002(\u007f*i-j0#a\u0018\u0008:*a)>1,i\u000e:*a)>1,hcj7qvt";
    int packedLength = "\u0002\u0012<uEf~68!&{ox<=P\u0002\u0016\u0004\u0002\u0016\u0004\u0005/.a0{\u0006\u001a.c&{m\u000b\u0002(\u007f*i-j0#a\u0018\u0008:*a)>1,i\u000e:*a)>1,hcj7qvt".length();
    char chunkLength = '\u0011';
    int position = -1;
    int key = 50;
    boolean secondPart = false;
    while (true)
    {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 7)
        {
          case 0:
            mask = 107;
            break;
          case 1:
            mask = 125;
            break;
          case 2:
            mask = 63;
            break;
          case 3:
            mask = 119;
            break;
          case 4:
            mask = 44;
            break;
          case 5:
            mask = 51;
            break;
          default:
            mask = 62;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength)
      {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart)
      {
        break;
      }
      packed = "yh4y#\u001e$|s!\u0006Sg*o2$";
      packedLength = "yh4y#\u001e$|s!\u0006Sg*o2$".length();
      chunkLength = '\n';
      position = -1;
      key = 123;
      secondPart = true;
    }
    strings = decoded;
    RESERVED_TEXT = strings[4];
    DEFAULT_OPTION_TEXT = strings[1];
  }
}
