package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ConfirmDialog extends JDialog {
	
	static Point lastLocation;

	private JPanel contentPanel;

	private JLabel messageLabel;

	private JPanel messagePanel;


	private JLabel iconLabel;

	private JPanel buttonPanel;

	private JButton primaryButton;

	private JCheckBox checkBox;

	private JButton secondaryButton;

	private boolean confirmed;
	
	public JLabel getMessageLabel() {
		return messageLabel;
	}

	public void setMessage(String messageLabel) {
		this.messageLabel.setText(messageLabel) ;
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	/** Whether the dialog was closed with the primary button. */
	public boolean isConfirmed() {
		return confirmed;
	}


	public ConfirmDialog(final Window parentFrame, String message, boolean primaryButtonToggled, boolean checkBoxEnabled, String iconName) {
		super(parentFrame, Dialog.ModalityType.APPLICATION_MODAL);
		
		this.setType(Type.UTILITY);
		this.setResizable(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout(STRINGS[1], STRINGS[18], STRINGS[4])); 
		

		{
			messagePanel = new JPanel();
			messagePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			contentPanel.add(messagePanel, STRINGS[16]);
			messagePanel.setLayout(new MigLayout("", STRINGS[8], STRINGS[11])); 

			if (iconName != null && !iconName.equals("")) {
				ImageIcon img = IconLoader.loadIconFromParts("", iconName, 16);
				iconLabel = new JLabel("");
				iconLabel.setIcon(img);
				messagePanel.add(iconLabel, STRINGS[5]);    
			}
			
			messageLabel = new JLabel(message);
			messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
			
			messagePanel.add(messageLabel, STRINGS[13]);
			messagePanel.setVisible(true);
			
		}
		{
			buttonPanel = new JPanel();
			contentPanel.add(buttonPanel, STRINGS[6]);
			buttonPanel.setLayout(new MigLayout("", STRINGS[17], STRINGS[12])); 
			
			checkBox = new JCheckBox(STRINGS[2]);
			buttonPanel.add(checkBox, STRINGS[14]);
			
			primaryButton = new JButton(STRINGS[9]);
			primaryButton.setFont(new Font(STRINGS[3], Font.PLAIN, 12));
			
			buttonPanel.add(primaryButton, STRINGS[0]);
			primaryButton.addActionListener(e -> {
				confirmed = true;
				dispose();
			});
			
			secondaryButton = new JButton(STRINGS[15]);

			secondaryButton.setFont(new Font(STRINGS[10], Font.PLAIN, 12));
			buttonPanel.add(secondaryButton, STRINGS[7]);
			secondaryButton.addActionListener(e -> dispose());
		}
		
		this.setLocationRelativeTo(parentFrame);

	}
	
	private static final String[] STRINGS;

	// Decodes the class's string table from two encoded parts
	static {
		String[] strings = new String[19];
		int count = 0;
		String encoded = "\u000f?2\u0013\u001c\u0018g\\v?\u0013UN)\u0014z,\u0016[A3\u0009\u00054-\u001aHZg]j\u0010(5~\u0011S]g\r)5_]N&\u00054\u0006(3?\u0013SN\u00087=,\u0010Kt\u001c1\u0008\u000f?2\u0013\u001c\u0019g\\\r\u000f?2\u0013\u001c\u0019g]v9\rS^\u0008\u000f?2\u0013\u001c\u001bg\\\u00087\u0007\u0005\u0018NF01\u00035?-\u0006(3?\u0013SN\u00067=,\u0010Kt\u00027\u0007\r\u000f?2\u0013\u001c\u0018g\\v9\rS^\u0008\u000f?2\u0013\u001c\u0019g\\";
		int length = encoded.length();
		char chunkLength = '\u0015';
		int key = 36;
		boolean secondPart = false;
		for (int pos = -1;;) {
			strings[count++] = decode(encoded.substring(++pos, pos + chunkLength), key);
			pos += chunkLength;
			if (pos < length) {
				chunkLength = encoded.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			encoded = "VA\r{KFghm\u0013(\u0002My'*\nCIXd?\u0000hEuw\u0006CIXd?\u0000";
			length = encoded.length();
			chunkLength = '\u0002';
			key = 80;
			pos = -1;
		}
		STRINGS = strings;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 72;
				break;
			case 1:
				mask = 126;
				break;
			case 2:
				mask = 122;
				break;
			case 3:
				mask = 91;
				break;
			case 4:
				mask = 24;
				break;
			case 5:
				mask = 13;
				break;
			default:
				mask = 99;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
