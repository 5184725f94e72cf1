package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PasswordDialog extends JDialog {

  private static final long serialVersionUID = 1L;
  private final JPanel strings = new JPanel();
   JPasswordField passwordField;
  private Component owner;
  private int maxLength = 8;

  public String getPassword() {
    return String.valueOf(this.passwordField.getPassword());
  }
  
  private final char echoChar = '\u2022';
  
  public static void main(String[] args) {
    try {
      PasswordDialog dialog = new PasswordDialog(null);
      dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      String password = dialog.showAndGetPassword();
      JOptionPane.showMessageDialog(null, texts[8] + password, texts[15], JOptionPane.INFORMATION_MESSAGE);
    } catch (Exception e) {
      Log.logger.debug(Log.stackTrace(e));
    }
  }

  public PasswordDialog(Window parent) {
    super(parent, Dialog.ModalityType.APPLICATION_MODAL);
    this.setTitle(texts[11]);
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.owner = parent;
    this.setType(Type.UTILITY);
    this.setResizable(false);
    KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    getRootPane().registerKeyboardAction(this.escapeListener, escapeKey,
        JComponent.WHEN_IN_FOCUSED_WINDOW );
    addWindowListener(new WindowCloseListener2(this));
    Session[] sessions = AppContext4.getSessions();
    getContentPane().setLayout(new BorderLayout());
    strings.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(strings, texts[2]);
    strings.setLayout(new MigLayout("", texts[6], texts[27]));
    JLabel lblNewLabel = new JLabel("");
    lblNewLabel.setIcon(IconLoader.loadIconFromParts(texts[12], texts[22], 24));
    strings.add(lblNewLabel, texts[21]);
    JLabel lblEnterYourPassword = new JLabel(texts[9]);
    lblEnterYourPassword.setFont(new Font(texts[3], Font.BOLD, 16));
    strings.add(lblEnterYourPassword, texts[33]);
    JButton btnXButton = new JButton("");
    btnXButton.addMouseListener(new ButtonHoverListener(this));
    strings.add(btnXButton, texts[23]);
    btnXButton.setContentAreaFilled(false);
    btnXButton.setBorder(null);
    btnXButton.setIcon(IconLoader.loadIconFromParts(texts[16], texts[7], 24));
    btnXButton.setPressedIcon(IconLoader.loadIconFromParts(texts[16], texts[10], 24));
    JPanel panel = new JPanel();
    strings.add(panel, texts[1]);
    
    panel.setLayout(new MigLayout(texts[18], texts[20], texts[32]));
   
    passwordField = new JPasswordField();
    passwordField.setEchoChar(echoChar);
    passwordField.setText("");
    passwordField.addActionListener((e) -> {
        close();
      });
    passwordField.setHorizontalAlignment(JTextField.CENTER);
    
  
    passwordField.setFont(new Font(texts[4], Font.BOLD, 40));
    passwordField.setText("");
    DocumentBinder.bind(passwordField, this::enforceMaxLength);
    panel.add(passwordField, texts[31]);
    passwordField.setColumns(10);
    
    JPanel panel_1 = new JPanel();
    getContentPane().add(panel_1, texts[29]);
    panel_1.setLayout(new MigLayout("", texts[13], texts[14]));
    JButton cancelButton = new JButton(texts[26]);
    cancelButton.addActionListener((e) -> {
        passwordField.setText("");
        close();
      });
    cancelButton.setActionCommand(texts[0]);
    cancelButton.setIcon(IconLoader.loadIconFromParts(texts[16], texts[28], 16));
    panel_1.add(cancelButton, texts[17]);
    JButton notifyButton = new JButton(texts[24]);
    notifyButton.addActionListener((e) -> {
        close();
      });
    notifyButton.setFont(new Font(texts[19], Font.BOLD, 14));
    notifyButton.setActionCommand(texts[30]);
    notifyButton.setIcon(IconLoader.loadIconFromParts(texts[16], texts[5], 16));
    panel_1.add(notifyButton, texts[25]);
    getRootPane().setDefaultButton(notifyButton);
    
  
    this.passwordField.setText("");
    pack();
    if(Session.current()!=null)
    AppContext4.restoreSessions(new Session[2]);
  }

  ActionListener escapeListener = this::onEscape;
  
  private void enforceMaxLength(ChangeEvent e) {
    JTextField text = (JTextField) e.getSource();
    if (text != null) {
      String newValue = text.getText();
      if(newValue.length()>maxLength)
      text.setText(newValue.substring(0,maxLength));
    }
  }

  public String showAndGetPassword() {
    this.setLocationRelativeTo(this.owner);
    this.setVisible(true);
    return this.getPassword();
  }

  final void close() {
    this.setVisible(false);
    this.dispose();
  }

  private void onEscape(ActionEvent event){
    this.passwordField.setText("");
    this.close();
  }
  
  private static final String[] texts;

  // XOR masks applied by character position within each chunk
  private static final int[] MASKS = {56, 31, 94, 78, 88, 84, 17};

  static {
    String[] decoded = new String[34];
    int count = unpack(decoded, 0, "RW\u0019\u0004\u0014\u0011\u0011rS\u001b\u000bQM\u0018 \u0016DG@Q_cY\u0000\u0006RS\u0019\u0013\u0014\u000f\u0006U_\u0016\u000b\u001e\u001a\u0006U_\u0016\u000b\u001e\u001a\u0002~]\nJk,\u0000\u0003\u0012OLm*\u0006rW\u0019\u0004\u0014\u0011\nAW\u0004\u0014\u0006\u0012Ju\u000cW\u0013TX\u0003\u0002\u0003]A~C\u0005G\u0001\u001cKbA\u0018\u0015\u0015\u0006rW\u0019\u0004\u0014\u0011\u0008AW\u0004\u0014\u0006\u0012Ju\u0005xU\u0018\u0009\u0002\nJQ\u0005\u0008\u0006 cLm*\u0002Jk\u0008AW\u0004\u0014\u0006\u0012Ju\u0005xU\u0018\u0009\u0002", 6, 41);
    unpack(decoded, count, "Pq9)sn:\u0003\u0008Zz& ',:\u0003\u0006w}4)<8\u0006hs'*$\u0002\u0008Pq9)so:\u0003\u0004_{6.\u0013Pq9)sm:\u000384):8tJ4!*#\u0002|_\u0008Pq9)sm:\u0003\u0006pu;&63\u0008hI\u000e\"!0mn\u0006Pu;&63\u0005`{ 1;\u0002|_\u000ePq9)so:\u0003827<(b\u0002hI\u0008Pq9)sn:\u0003", 8, 11);
    texts = decoded;
  }

  // Reads chunks laid out as text, length char, text, ...; the first length is given.
  private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
    int end = packed.length();
    int pos = 0;
    int length = firstLength;
    while (true) {
      target[count++] = decode(packed.substring(pos, pos + length), key);
      pos += length;
      if (pos >= end) {
        return count;
      }
      length = packed.charAt(pos);
      pos++;
    }
  }

  private static String decode(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      chars[i] = (char) (chars[i] ^ (key ^ MASKS[i % 7]));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
