package unnamed;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog
{

    private static final long serialVersionUID = 1L;
    private JLabel messageLabel;
    private JProgressBar progressBar;

    public ProgressDialog(final Frame parent, final boolean modal)
    {
        super(parent, modal);
        this.initComponents();
        this.setLocationRelativeTo(parent);
    }

    /** A "please wait" dialog over the frame that shows the message; it does not block the one who opens it. */
    public ProgressDialog(final Messages message, final JFrame frame)
    {
        this(frame, false);
        this.setMessage(message);
    }

    public void open()
    {
        this.setVisible(true);
    }

    public void close()
    {
        this.dispose();
    }

    public void setMessage(final Messages message)
    {
        this.messageLabel.setText(message.toString());
    }

    private void initComponents()
    {
        this.progressBar = new JProgressBar();
        this.messageLabel = new JLabel();
        this.setDefaultCloseOperation(2);
        this.setTitle(ProgressDialog.strings[1]);
        this.setResizable(false);
        this.setUndecorated(true);
        this.setDefaultCloseOperation(0);
        this.progressBar.setIndeterminate(true);
        this.messageLabel.setText(ProgressDialog.strings[0]);
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(-1, 32767).addComponent(this.progressBar, -2, 352, -2).addContainerGap()).addGroup(layout.createSequentialGroup().addGap(155, 155, 155).addComponent(this.messageLabel).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(19, 19, 19).addComponent(this.messageLabel).addGap(18, 18, 18).addComponent(this.progressBar, -2, 25, -2).addContainerGap()));
        this.pack();
    }
    
    private static final String[] strings;
    
    // Decodes the packed string table, read in length-prefixed chunks
    static {
        final String[] decoded = new String[2];
        int n = 0;
        final String packed = "\u000fVnt?>56Jf9tc\u000b\u000fHdv)(f(Ehc";
        final int packedLength = "\u000fVnt?>56Jf9tc\u000b\u000fHdv)(f(Ehc".length();
        char chunkLength = '\r';
        int position = -1;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 2;
                        break;
                    case 1:
                        mask = 121;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 74;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 27;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (93 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[n++] = new String(chars).intern();
            position += chunkLength;
            if (position >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        strings = decoded;
    }
}
