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
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;

public class DatePickerDialog extends JDialog implements ActionListener, PropertyChangeListener, KeyFilter {
    private static final String TITLE_KEY;
    private static final String OK_KEY;
    private boolean confirmed;

    public JOptionPane getOptionPane() {
        return optionPane;
    }

    JOptionPane optionPane;
    private Object[] options;

    public boolean isConfirmed() {
        return confirmed;
    }

    public Date getDate() { return (Date)datePicker.getModel().getValue(); }

    private JDatePickerImpl datePicker;
    private static final String[] strings;

    // Decodes the string table from its encrypted chunks
    static {
        String[] decoded = new String[15];
        int count = 0;
        String data = "i1\u0014\u0010>YBy5\u0015\u0009i1\u0014\u0010>TH|&\u0005I;\u0008\u0005i\u0002R\u001f\ni1\u0014\u0010>@Bs \u0004\u0002R\u001f\u0005k5\u0000\u0011u\nt:\u001c\u0011d{Lq!\u0009\u0006F3\u001e\u000bgp\u0004D1\r\u0016\u0002R\u001f";
        int dataLength = data.length();
        int chunkLength = 10;
        int pos = -1;
        int key = 118;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 34;
                        break;
                    case 2:
                        mask = 26;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "\u001e6JG&\nO(w]\u00061\u0007\u0000,s@\u0006\u001cw@E7\u0003\u0002\u0004K\u0005\u0012y@R:";
            dataLength = data.length();
            chunkLength = 17;
            pos = -1;
            key = 52;
            lastPart = true;
        }
        strings = decoded;
        TITLE_KEY = strings[10];
        OK_KEY = strings[3];
    }

    public DatePickerDialog(Window owner, final Component parent, String title, String msg) {
        super(owner, ModalityType.APPLICATION_MODAL);
        Session[] records = ProgressDialog2.getOptions();

        confirmed = false;
        options = (new Object[] {strings[10], strings[12]});
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setResizable(false);
        setTitle(title);

        Dimension size = parent != null ? parent.getSize() : new Dimension(0, 0);
        if (size != null)
            setLocationRelativeTo(parent);

        setBounds(size.width/2, size.height/2, 300, 150);

        JPanel pnlMain = new JPanel();
        pnlMain.setLayout(new MigLayout("", strings[8], strings[13]));

        UtilDateModel model = new UtilDateModel();
        Calendar cal = Calendar.getInstance();
        model.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        model.setSelected(true);

        Properties p = new Properties();
        p.put(strings[0], strings[2]);
        p.put(strings[4], strings[14]);
        p.put(strings[1], strings[9]);

        JDatePanelImpl panel = new JDatePanelImpl(model, p);
        datePicker = new JDatePickerImpl(panel, null);
        datePicker.addActionListener(e -> System.out.println(strings[11]));

        pnlMain.add(datePicker);

        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Icon iconQuestion = new ImageIcon(image);
        optionPane = new JOptionPane(pnlMain, JOptionPane.WARNING_MESSAGE,
                JOptionPane.DEFAULT_OPTION, iconQuestion, options, options[0]);

        setContentPane(optionPane);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        addWindowListener(new DialogWindowListener(this));
        addComponentListener(new DialogComponentListener(this));

        optionPane.addPropertyChangeListener(this);

        if (owner != null)
            setLocationRelativeTo(owner);

        if (Session.peekContext() != null) {
            ProgressDialog2.setOptions(new Session[1]);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        String propName = prop;

        if (isVisible()
            && e.getSource() == optionPane
            && (strings[6].equals(propName)
            || strings[7].equals(propName))) {
            Object value = optionPane.getValue();

            if (value instanceof String && strings[5].equals((String)value))
                confirmed = true;

            Scene.getInstance().unregister(this);
            setVisible(false);
        }
    }

    @Override
    public void setVisible(boolean b) {
        Session[] records = ProgressDialog2.getOptions();

        if (b) {
            Scene.getInstance().register(this);
            if (records != null)
                Scene.getInstance().unregister(this);
        }
        else
            Scene.getInstance().unregister(this);

        super.setVisible(b);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent evt) {
        return true;
    }
}
