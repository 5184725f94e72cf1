package unnamed;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel3 extends JPanel {

   private static final long serialVersionUID = 1L;

   private static final String[] strings;

   static {
      // decode the string table
      String[] decoded = new String[19];
      int count = 0;
      String data = "\u0016O\u000c~Rg\u0007\u0010\u0014)w#|C|\u0019\"|ypTm\u0002,f>vN{\u0015.w;u\u00009Px>6uIo\u001e52%pG`\u0004\u0012)w#|C|\u0019\"|y\u007fRi\u00139{8w\u000e.w;u\u00009P|>0kO\u007f\u0008\u0012)w#|C|\u0019\"|y}I{\u0004,|4|\u0008.w;u\u00008Py\u0008.w;u\u00008P\u007f\u000e.w;u\u00009Py>0kO\u007f\u0008\u000e.w;u\u00009P}>0kO\u007f\u0008";
      int dataLength = data.length();
      int chunkLength = 8;
      int position = -1;
      int key = 123;
      boolean lastPart = false;
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 54;
                  break;
               case 1:
                  mask = 105;
                  break;
               case 2:
                  mask = 44;
                  break;
               case 3:
                  mask = 98;
                  break;
               case 4:
                  mask = 91;
                  break;
               case 5:
                  mask = 115;
                  break;
               default:
                  mask = 11;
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
         if (lastPart) {
            break;
         }
         data = "^\u0007K\u0005pH \u000c\u0008^\u0007K\u0005pH \r\u000e^\u0007K\u0005pI \u000eN@\u001b?\u000fx\u000cf?|4\u000b%[`9z2\r\u0013Y\u0007S\u000c3\u000ciR\u000c\u0009\u001d8\neN\nH\u00054\u0008^\u0007K\u0005pH \u000e\u0015Y\u0007S\u000c3\u000ciR\u000c\u0009\u001a1\u0015pQ\u0007d\u0006%\u0016t\u000e^\u0007K\u0005pI \u000fN@\u001b?\u000fx\u000fY\u0007S\u000c3\u000ciR\u000c\u0009\u0008 \u0008lD";
         dataLength = data.length();
         chunkLength = 8;
         position = -1;
         key = 11;
         lastPart = true;
      }
      strings = decoded;
   }

   public SettingsPanel3() {
      setLayout(new MigLayout("", strings[0], strings[13]));

      // Sample Count
      JLabel msLabel = new JLabel(Messages.get(strings[16]));
      final SpinnerNumberModel msModel = new SpinnerNumberModel(Config4.sampleCount, 3, 10, 1);
      final JSpinner msSpinner = new JSpinner();
      msSpinner.setModel(msModel);
      add(msLabel, strings[11]);
      add(msSpinner, strings[9]);

      // Sample Fraction
      JLabel fractionLabel = new JLabel(Messages.get(strings[3]));
      final SpinnerNumberModel fractionModel = new SpinnerNumberModel(Config4.fraction, 0.05d, 1.00d, 0.05d);
      final JSpinner fractionSpinner = new JSpinner();
      fractionSpinner.setModel(fractionModel);
      add(fractionLabel, strings[10]);
      add(fractionSpinner, strings[4]);

      JLabel thresholdLabel = new JLabel(Messages.get(strings[14]));
      final JSpinner thresholdSpinner = new JSpinner();
      thresholdSpinner.setModel(new SpinnerNumberModel(Config4.threshold, 0.1d, 1.00d, 0.05d));
      add(thresholdLabel, strings[7]);
      add(thresholdSpinner, strings[17]);

      JLabel iterationLabel = new JLabel(Messages.get(strings[1]));
      final JSpinner iterationSpinner = new JSpinner();
      iterationSpinner.setModel(new SpinnerNumberModel(Config4.iterations, 1, 50, 1));
      add(iterationLabel, strings[15]);
      add(iterationSpinner, strings[12]);

      JLabel distLabel = new JLabel(Messages.get(strings[5]));
      final JSpinner distSpinner = new JSpinner();
      distSpinner.setModel(new SpinnerNumberModel(Config4.distance * 1000.0, 0d, 10d, 0.5d));
      add(distLabel, strings[6]);
      add(distSpinner, strings[8]);

      JButton okButton = new JButton(Messages.get(strings[18]));
      okButton.addActionListener(event -> {
         int sampleCount = (Integer) msSpinner.getValue();
         double fractionVal = (Double) fractionSpinner.getValue();
         double clutterThreshold = (Double) thresholdSpinner.getValue();
         int clutterIterations = (Integer) iterationSpinner.getValue();
         double distance = (Double) distSpinner.getValue() / 1000d;

         Config4.sampleCount = sampleCount;
         Config4.fraction = (float) fractionVal;

         Config4.threshold = (float) clutterThreshold;
         Config4.iterations = clutterIterations;
         Config4.distance = (float) distance;
      });
      add(okButton, strings[2]);
   }
}
