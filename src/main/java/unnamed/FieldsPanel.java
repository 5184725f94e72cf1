package unnamed;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class FieldsPanel extends JPanel {

   private JTextField textField_1;
   private JTextField textField;

   /** Distance of inner padding of this object */
   public static int margin = 5;
   int fieldWidth = 300;

   public static Dimension minSize = new Dimension(200, 500);
   public static Dimension maxSize = new Dimension(500, 1000);
   public static Dimension prefSize = new Dimension(300, 445);

   private static final String[] strings;

   public FieldsPanel() {
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));

      JPanel panel = new JPanel();
      add(panel);
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

      panel.setPreferredSize(prefSize);
      panel.setMaximumSize(maxSize);
      panel.setMinimumSize(minSize);

      panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

      final JPanel formPane = new JPanel();
      panel.add(formPane);
      formPane.setLayout(new BoxLayout(formPane, BoxLayout.Y_AXIS));

      JPanel urlPane = new JPanel();
      formPane.add(urlPane);
      formPane.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));

      urlPane.setPreferredSize(new Dimension(fieldWidth, 36));
      urlPane.setMaximumSize(new Dimension(2 * fieldWidth, 36));
      urlPane.setMinimumSize(new Dimension(200, 24));
      urlPane.setLayout(new BoxLayout(urlPane, BoxLayout.X_AXIS));

      urlPane.add(new JLabel(strings[0]));

      textField = new JTextField();
      textField.setColumns(10);
      urlPane.add(textField);

      JPanel panel_1 = new JPanel();
      formPane.add(panel_1);

      panel_1.setPreferredSize(new Dimension(fieldWidth, 24));
      panel_1.setMaximumSize(new Dimension(2 * fieldWidth, 24));
      panel_1.setMinimumSize(new Dimension(200, 24));

      JLabel lblNewLabel = new JLabel(strings[1]);
      textField_1 = new JTextField();
      textField_1.setColumns(10);

      panel_1.setLayout(new BoxLayout(panel_1, BoxLayout.X_AXIS));

      panel_1.add(lblNewLabel);
      panel_1.add(textField_1);

      JPanel panel_2 = new JPanel();
      panel.add(panel_2);
      panel_2.setLayout(new BoxLayout(panel_2, BoxLayout.Y_AXIS));
      panel_2.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));

      JPanel panel_3 = new JPanel();
      panel_2.add(panel_3);
      panel_3.setPreferredSize(new Dimension(fieldWidth, 24));
      panel_3.setMaximumSize(new Dimension(2 * fieldWidth, 24));
      panel_3.setMinimumSize(new Dimension(200, 24));

      JLabel lblNewLabel_1 = new JLabel(strings[1]);
      JTextField textField_3 = new JTextField();
      textField_3.setColumns(10);
      panel_3.setLayout(new BoxLayout(panel_3, BoxLayout.X_AXIS));
      panel_3.add(lblNewLabel_1);
      panel_3.add(textField_3);

      revalidate();
   }

   static {
      // decode the string table
      String[] decoded = new String[2];
      int count = 0;
      String data = ",OM9Y\u001b}W\u000b\u0006#JD.\u0006H";
      int dataLength = data.length();
      int chunkLength = 9;
      int position = -1;
      int key = 124;
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 17;
                  break;
               case 1:
                  mask = 87;
                  break;
               case 2:
                  mask = 85;
                  break;
               case 3:
                  mask = 55;
                  break;
               case 4:
                  mask = 64;
                  break;
               case 5:
                  mask = 20;
                  break;
               default:
                  mask = 114;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         break;
      }
      strings = decoded;
   }
}
