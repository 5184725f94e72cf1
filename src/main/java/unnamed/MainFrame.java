package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class MainFrame extends JFrame {
  private JPanel contentPanel;
  static ColorChooser imageLabel;
  
  private JTextField inputField;
  private JCheckBox checkBox;
  private static final String[] strings;
  
  // Decodes the packed string table (two parts with different keys).
  static {
    String[] decoded = new String[8];
    int count = 0;
    String packed = "o60\\\u0004\u001d'<\u007f;BKX\u007f\u0008o60\\\u0004\u001e'<\u0005B<.DL\u0002W\u000e";
    int packedLength = packed.length();
    char chunkLength = '\u000e';
    int pos = -1;
    int key = 93;
    boolean lastPart = false;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 81; break;
          case 1: mask = 14; break;
          case 2: mask = 1; break;
          case 3: mask = 109; break;
          case 4: mask = 121; break;
          case 5: mask = 114; break;
          default: mask = 90; break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
      } else if (lastPart) {
        break;
      } else {
        packed = "x\u000c\u0011*}}XU\u0002Fhqm\nm4=WErOY\u001e;\u0008U\u000c\nf>%\u001d\u0006\u000fu\u0001\u0009emp\u001dWI\u0005erzHD";
        packedLength = packed.length();
        chunkLength = '\r';
        pos = -1;
        key = 103;
        lastPart = true;
      }
    }
    strings = decoded;
    imageLabel = new ColorChooser();
  }
  
  public static void main (String[] args) {
    EventQueue.invokeLater(() -> {
      try {
        new MainFrame().setVisible(true);
      } catch (Exception e) {
        Log.logger.error(e);
      }
    });
  }

  public MainFrame() {
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setBounds(100, 100, 450, 300);
    contentPanel = new JPanel();
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    contentPanel.setLayout(new BorderLayout(0, 0));
    setContentPane(contentPanel);
    {
      JPanel buttonPane = new JPanel();
      String [] names = ColorChooser.getNames();
      contentPanel.add(buttonPane, strings[2]);
      buttonPane.setLayout(new MigLayout("", strings[5], strings[3]));
      {
        imageLabel.setBounds(0, 0, 32, 32);
        imageLabel.setBorder(new LineBorder(Color.BLACK, 2));
        imageLabel.setChooserListener(new ColorPickAction(this, null, strings[7], imageLabel));
        buttonPane.add(imageLabel, strings[6]);
      }
      {
        checkBox = new JCheckBox(strings[4]);
        buttonPane.add(checkBox, strings[1]);
      }
      {
        inputField = new JTextField();
        buttonPane.add(inputField, strings[0]);
        inputField.setColumns(10);
      }
      if (names != null) {
        Session.report("");
      }
    }
  }
}
