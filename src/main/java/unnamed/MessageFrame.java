package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class MessageFrame extends JFrame {

	private static final String[] STRINGS;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[7];
		int count = unpack("Y0\u0009\u0013Xa$Y0\u0003\u0008Qt$\u0009\u0011z\u0013\u0008\u0013pn\u0008s\u000cYw\u001f\u0011P&&\u0007p\u000f\u0005\u0002\u0002*T", '\u000e', 18, decoded, 0);
		unpack("\u0004X'*{H\u0005\u0009R;*v\u0005\u0014R<*v", '\u0006', 48, decoded, count);
		STRINGS = decoded;
	}

	private static int unpack(String packed, int firstLength, int seed, String[] out, int count) {
		int length = firstLength;
		int start = 0;
		while (true) {
			char[] chars = packed.substring(start, start + length).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (seed ^ keyFor(index % 7)));
				index++;
			} while (index < chars.length);
			out[count++] = new String(chars).intern();
			start += length;
			if (start >= packed.length()) {
				return count;
			}
			length = packed.charAt(start);
			start++;
		}
	}

	private static int keyFor(int position) {
		switch (position) {
			case 0:
				return 119;
			case 1:
				return 13;
			case 2:
				return 121;
			case 3:
				return 110;
			case 4:
				return 46;
			case 5:
				return 10;
			default:
				return 8;
		}
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new MessageLauncher());
	}
	
	private JTextPane messageArea;
	private JPanel contentPanel;
	
	/**
	 * Create the frame.
	 */
	public MessageFrame() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPanel);
		messageArea = new JTextPane();
		messageArea.setContentType(STRINGS[1]);
		messageArea.setEditable(false);
		messageArea.setOpaque(false);
		contentPanel.add(messageArea, STRINGS[5]);
		
		JTextArea textArea = new JTextArea();
		contentPanel.add(textArea, STRINGS[4]);
		
		JButton btnNewButton = new JButton(STRINGS[3]);
		btnNewButton.addActionListener(new DismissListener(this));
		contentPanel.add(btnNewButton, STRINGS[6]);
	}
	
	public void setMessage(String text) {
		messageArea.setMaximumSize(new Dimension(100, 50));
		messageArea.setText(STRINGS[2] + text + STRINGS[0]);
	}

}
