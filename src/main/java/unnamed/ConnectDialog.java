package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;

public class ConnectDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    public int getResult() {
        return result;
    }
    public String getEnteredKey() {
        return enteredKey;
    }

    private JPanel modePanel;
    private ListPanel2 infoPanel;
    private JPanel buttonPanel;
    private JPanel mainPanel;
    JButton okButton;

    private JTextField portField;
    JTextField keyField;
    private JPanel enterKeyPanel;
    private JComboBox<Mode> modeBox;
    private JPanel queryServerPanel;
    private JTextField serverField;

    ActionListener escapeAction = this::onEscape;

    public ConnectDialog(Window parent) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        initWindow(parent);
        initLayout();

        {
            updateVisibility();
        }
    }

    private Mode mode = null;
    private int result = JOptionPane.CANCEL_OPTION;
    private String enteredKey = "";

    private void initWindow(Window parent) {
        setResizable(false);

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(escapeAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        BufferedImage image = IconLoader.loadImage(strings[45]);
        if (image != null) {
            setIconImage(image);
        }

        addWindowListener(new WindowCloseListener(this));

        setTitle(Messages.get(strings[4], new Object[0]));

        setSize(509, 339);
        getContentPane().setLayout(new MigLayout("", strings[32], strings[58]));

        infoPanel = new ListPanel2();
        getContentPane().add(infoPanel, strings[51]);

        setLocationRelativeTo(parent);
        pack();
    }

    private void initLayout() {
        mainPanel = new JPanel();
        mainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        getContentPane().add(mainPanel, strings[15]);
        mainPanel.setLayout(new MigLayout("", strings[44], strings[9]));

        initModePanel();
        initButtonPanel();
        getContentPane().add(buttonPanel, strings[56]);
        getRootPane().setDefaultButton(okButton);
    }


    private void initModePanel() {
        modePanel = new JPanel();
        mainPanel.add(modePanel, strings[55]);
        modePanel.setLayout(new MigLayout(strings[2], strings[49], strings[6]));

        {
            JLabel lbl = new JLabel(Messages.get(strings[22], new Object[0]));
            modePanel.add(lbl, strings[12]);
        }

        modeBox = new JComboBox<>();
        modeBox.addActionListener(e->{
            mode = (Mode) modeBox.getSelectedItem();
            updateVisibility();
        });
        modeBox.setModel(new DefaultComboBoxModel<>(Mode.values()));

        modePanel.add(modeBox, strings[35]);

        initEnterKeyPanel();
        mainPanel.add(enterKeyPanel, strings[18]);

        initQueryServerPanel();
        mainPanel.add(queryServerPanel, strings[17]);
    }

    private void initEnterKeyPanel() {
        enterKeyPanel = new JPanel();
        enterKeyPanel.setLayout(new MigLayout("", strings[54], strings[7]));
        {
            JLabel label = new JLabel(Messages.get(strings[30], new Object[0]));
            enterKeyPanel.add(label, strings[5]);
        }

        keyField = new JTextField();
        keyField.addFocusListener(new FocusHandler(this));

        Document document = keyField.getDocument();
        document.addDocumentListener(new TextChangeListener(this));
        keyField.setHorizontalAlignment(SwingConstants.CENTER);
        keyField.setText(strings[47]);
        keyField.setFont(new Font(strings[52], Font.PLAIN, 11));
        enterKeyPanel.add(keyField, strings[25]);
        keyField.setColumns(10);
    }

    private void initQueryServerPanel() {
        queryServerPanel = new JPanel();
        queryServerPanel.setLayout(new MigLayout("", strings[14], strings[8]));

        { JLabel label = new JLabel(Messages.get(strings[3], new Object[0]));
            queryServerPanel.add(label, strings[42]);
        }

        serverField = new JTextField();
        queryServerPanel.add(serverField, strings[37]);
        serverField.setText(Settings.getLicenseServerHost());
        serverField.setColumns(10);

        {
            JLabel label = new JLabel(strings[0]);
            queryServerPanel.add(label, strings[26]);
        }

        portField = new JTextField();
        portField.setHorizontalAlignment(SwingConstants.CENTER);
        portField.setText(String.valueOf(Settings.getLicenseServerPort()));
        portField.setColumns(10);
        queryServerPanel.add(portField, strings[11]);

        {
            JLabel label = new JLabel(Messages.get(strings[23], new Object[0]));
            queryServerPanel.add(label, strings[29]);
        }

        {
            JLabel label = new JLabel(Messages.get(strings[43], new Object[0]));
            queryServerPanel.add(label, strings[21]);
        }

        JComboBox serverBox = new JComboBox();
        queryServerPanel.add(serverBox, strings[38]);

        {
            JLabel label = new JLabel(Messages.get(strings[39], new Object[0]));
            queryServerPanel.add(label, strings[24]);
        }

        JComboBox<?> choiceBox = new JComboBox<>();
        queryServerPanel.add(choiceBox, strings[34]);
    }

    private void initButtonPanel() {
        buttonPanel = new JPanel();
        buttonPanel.setBorder(null);
        buttonPanel.setLayout(new MigLayout(strings[50], strings[16], strings[10]));

        JPanel panel = new JPanel();
        buttonPanel.add(panel, strings[36]);
        panel.setLayout(new MigLayout(strings[50], strings[57], strings[27]));

        String iconPath = strings[33];

        {
            JButton cancelButton = new JButton(Messages.get(strings[40], new Object[0]));
            cancelButton.setActionCommand(strings[28]);
            cancelButton.setIcon(IconLoader.loadIconFromParts(iconPath, strings[53], 16));
            cancelButton.addActionListener(e -> cancel());
            panel.add(cancelButton, strings[31]);
        }

        okButton = new JButton(Messages.get(strings[13], new Object[0]));
        okButton.setFont(new Font(strings[19], Font.BOLD, 11));
        okButton.setActionCommand(strings[48]);
        okButton.setIcon(IconLoader.loadIconFromParts(iconPath, strings[41], 16));
        okButton.addActionListener(e -> confirm());
        panel.add(okButton, strings[20]);
    }

    private void updateVisibility() {
        Session[] sessions = AppContext4.getSessions();

        enterKeyPanel.setVisible(false);
        queryServerPanel.setVisible(false);
        modePanel.setVisible(true);

        if(mode == null) {
            mode = (Mode) modeBox.getSelectedItem();
        }

        okButton.setEnabled(false);
        enterKeyPanel.setVisible(mode == Mode.ENTER_KEY);
        queryServerPanel.setVisible(mode == Mode.QUERY_SERVER);

        if (mode == Mode.QUERY_SERVER) {
            for (Component component : queryServerPanel.getComponents()) {
                component.setEnabled(false);
            }
        }

        pack();
    }

    private void confirm() {
        result = JOptionPane.OK_OPTION;
        this.setVisible(false);

        if (mode == Mode.ENTER_KEY){
            enteredKey = keyField.getText();
        }
    }
    
    final void cancel() {
        result = JOptionPane.CANCEL_OPTION;
        this.setVisible(false);
    }

    private void onEscape(ActionEvent actionEvent) {
        cancel();
    }

    private static final String[] strings;
    private static final String cachedString;

    static {
        // Decodes two XOR-encoded blocks of length-prefixed parts: the first with key 39 and a first part
        // of 8 chars, the second with key 24 and a first part of 16 chars.
        String[] decoded = new String[59];
        int count = 0;
        String string = "\u0004]\u001f5:PM$\u0004h.w%\u00089p<p>L\u001f`\u000e3q!{/\\K~m*g<ZM\r3q!{/\\K~j&a&Z\u00183{#yj\u000f\u001f`2.y#XQ(>;g+VS9p(\u0002\u000bC\u0002\u000bC\n\u000bC\u0014H\u0011bd\rE\u0012\u0006\u000bC\u0014H\u0011b\u0002\u000bC\u000e3{#yj\u000e\u001fa2(g%HG\u00183{#yj\u000f\u001f`2.y#XQ(>;g+VS9p(\n3q!{/\\K~q$\u0008\u000bC\u0014r8PH\r\r3{#yj\u000f\u001fa2(g%H\u0006\u000by=z=b\r3{#yj\u000f\u001fb2(g%H\r3{#yj\u000f\u001fa2(g%H\u0006\u0014w.y%X\u00083{#yj\u000e\u001f`\u00183{#yj\u000f\u001fc2.y#XQ(>;g+VS9p(\u000c3q!{/\\K~s q/\u00133q!{/\\K~m*g<ZM~p a/\u00183{#yj\u000f\u001fd2.y#XQ(>;g+VS9p(\u000e3{#yj\u000e\u001f`2(g%HG\u00183{#yj\u000f\u001fa2.y#XQ(>;g+VS9p(\u0002\u000bC\u0006\u0013\u007f!v/S\u000c3{#yj\u000f\u001fb>}5{";
        int length = string.length();
        char block = '\b';
        int position = -1;
        int key = 39;
        boolean secondBlock = false;

        while (true) {
            char[] chars = string.substring(++position, position + block).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 57;
                        break;
                    case 2:
                        mask = 104;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 24;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();

            if ((position += block) < length) {
                block = string.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            string = "\u000cN\u001eD\u0010ctAJ\u0015S[te\u0017U\u0008\u000cD\u001cFU0 _\u00064F\u0002E\u0002]\u0005\u0006B\u001fD\u0006\u000e\u000cD\u001cFU1 [\r\u0017X\u001awx\u000e\u000cD\u001cFU1 _\r\u0017X\u001awx\u0015\u000cD\u001cFU0 _\r\u0011F\u001cgn\u0017\u0001\u0002C\u0012ht\u000e\u000cD\u001cFU1 _\r\u0017X\u001awx\u000e\u000cD\u001cFU1 \\\r\u0017X\u001awx\u000f\u000cN\u001eD\u0010ctAQ\u0002E\u0011uc\u001b\u000e\u000cN\u001eD\u0010ctAB\u0011D\u0016el\u0002\u0000J\u0018\u000cD\u001cFU0 _\r\u0011F\u001cgn\u0017\u0001\u0004X\u0014il\u0006O\u0017\u000f\u000cN\u001eD\u0010ctAM\u0019I\u0010nc\n\u00064F\u0002E\u0002]\u0008\u0003N\u0017E[pn\u0008\u0007\u0003H\u0013O\u001bce\u00177y(r--X7y(rXXX7y(\u0007-XX7y\u0002 j\u00084|+M\u0007ow2\u0008\u0006O\u0003O\u0001s _\u000e\u000cD\u001cFU0 _\r\u0017X\u001awx\n\"N\u001eE\u0006pa\u000cD\u0014\u0006\u000c@\u001eI\u0010l\u00084|+M\u0007ow2\u000e\u000cD\u001cFU0 _\r\u0017X\u001awx\u000e\u000cD\u001cFU0 ]\r\u0017X\u001awx\u00044|+w\n4|+M\u0007ow2z-";
            length = string.length();
            block = '\u0010';
            position = -1;
            key = 24;
            secondBlock = true;
        }
        strings = decoded;
        cachedString = strings[46];
    }
}
