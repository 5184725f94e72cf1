package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class LogDialog extends JDialog {

    private JPanel contentPanel;
    public JTextPane textPane;
    public Style defaultStyle, warningStyle, errorStyle;
    private static final String[] STRINGS;

    // string table, decoded once when the class is loaded
    static {
        String[] strings = new String[18];
        int count = 0;
        String data = "\u0018'\u001cKhs\u0006\u001690\u0008Eo?\u0013\u000c2\u001fDyv\u001c\u001bb\u000eOekH\\\r\u001f'\u0016F=/RLn\u001dXrh\u0008\u0015,\u0009OilRI\u0008\u0015,\u0009OilRL\u0005?.\u0015Yx\u0008\u001f'\u0016F=/RL\u0008'%\u0008EjB)!\u0002'\u001f\u0005\u00190\u0008Eo\u0015\u001f'\u0016F=/RMn\u001bFtx\u001c\u0004b\u0008Czw\u0006\u00030-\u001d\n1-\u0014Eno\u0013\u001f'\u001e\u0006'%\u0008EjB";
        char chunkLength = '\u0007';
        int key = 3;
        boolean secondPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 41;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 28;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < data.length()) {
                chunkLength = data.charAt(pos);
            } else if (!secondPart) {
                secondPart = true;
                data = "bZk;@R/1\u0013'0\u0012\rx\u0006ZXu8\u0017?\u0002Zb\u0007v^u9\u0009\u000ch";
                chunkLength = '\u000e';
                key = 126;
                pos = -1;
            } else {
                break;
            }
        }
        STRINGS = strings;
    }

    public LogDialog(Window parent) {
        super(parent, ModalityType.MODELESS);
        setType(Type.POPUP);
        setTitle(STRINGS[11]);
        setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
        setBounds(100, 100, 450, 300);
        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout(STRINGS[3], STRINGS[13], STRINGS[7]));
        {
            JPanel dataPanel = new JPanel();
            contentPanel.add(dataPanel, STRINGS[2]);
            dataPanel.setLayout(new MigLayout(STRINGS[4], STRINGS[15], STRINGS[15]));
            {
                textPane = new JTextPane();
                dataPanel.add(new JScrollPane(textPane), STRINGS[14]);
            }
        }
        {
            JPanel buttonPanel = new JPanel();
            contentPanel.add(buttonPanel, STRINGS[10]);
            buttonPanel.setLayout(new MigLayout("", STRINGS[16], STRINGS[8]));
            {
                JButton closeButton = new JButton(STRINGS[5]);
                closeButton.addActionListener(e -> setVisible(false));
                buttonPanel.add(closeButton, STRINGS[6]);
            }
        }
        defaultStyle = textPane.getStyle(STRINGS[0]);
        warningStyle = textPane.addStyle(STRINGS[17], defaultStyle);
        StyleConstants.setFontFamily(warningStyle, STRINGS[12]);
        errorStyle = textPane.addStyle(STRINGS[9], warningStyle);
        StyleConstants.setForeground(errorStyle, Color.RED);
    }

    public void appendText(String text) {
        System.out.println(text);
        try {
            Document doc = textPane.getDocument();
            textPane.setCaretPosition(doc.getLength());
            textPane.replaceSelection(text);
            Rectangle r = textPane.modelToView(doc.getLength());
            if (r != null) {
                textPane.scrollRectToVisible(r);
            }
        } catch (BadLocationException e) {
            System.out.println(STRINGS[1] + e);
        }
    }

    public void clearText() {
        textPane.setText("");
    }

}
