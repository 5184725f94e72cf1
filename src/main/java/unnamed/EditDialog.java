package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class EditDialog extends JFrame implements KeyFilter, MouseListener {

	private JPanel contentPanel;
	private Context7 store = null;
	private DateTimeDialog timeValue;
	Group4 session = null;
	private Entry entry = null;
	private static final String[] strings;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new EditDialogLauncher());
	}

	/**
	 * Create the dialog.
	 */
	public EditDialog(Context7 helper, Group4 selection) {
		setTitle(strings[5]);
		contentPanel = new JPanel();
		store = helper;
		session = selection;
		if (session == null) {
			return;
		}
		JPanel configurationPanel = new JPanel();
		contentPanel.setLayout(new MigLayout("", strings[15],
				strings[16]));
		contentPanel.add(configurationPanel, strings[33]);
		setContentPane(contentPanel);
		addWindowFocusListener(new ConfigFocusListener(this, helper));
		if (session.getEntryCount() == 1) {
			entry = (Entry) session.getEntry();
		}

		configurationPanel.setLayout(new MigLayout("",
				strings[31], strings[18]));
		configurationPanel.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[30],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));

		JLabel nameLabel = new JLabel(strings[14]);
		configurationPanel.add(nameLabel, strings[21]);

		JTextField nameField = new JTextField();
		if (entry != null) {
			nameField.setText(entry.getName());
		} else {
			nameField.setText("");
		}
		nameField.setColumns(10);
		configurationPanel.add(nameField, strings[7]);

		JLabel timeLabel = new JLabel(strings[36]);
		configurationPanel.add(timeLabel, strings[32]);

		JButton timeButton = new JButton(strings[22]);
		timeButton.addActionListener(event -> {
			Date value = null;
			if (entry != null) {
				value = entry.getStartTime().getTime();
			} else {
				value = new Date();
			}
			timeValue = new DateTimeDialog(2, value);
		});

		configurationPanel.add(timeButton, strings[17]);

		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, strings[28]);

		JButton okButton = new JButton(strings[6]);
		okButton.addActionListener(event -> {
			String name = nameField.getText();
			if (entry == null) {
				entry = new Entry();
			}
			entry.setName(name);
			entry.getStartTime().setTime(timeValue.getDate());
			entry.getEndTime().setTime(timeValue.getDate());
			session.setEntry(entry);

			setVisible(false);
		});
		buttonPanel.setLayout(new MigLayout("", strings[24],
				strings[0]));
		buttonPanel.add(okButton, strings[20]);

		JButton cancelButton = new JButton(strings[11]);
		cancelButton.addActionListener(event -> {
				setVisible(false);
				return;
			});
		buttonPanel.add(cancelButton, strings[34]);

		final java.lang.String buttonLabel = strings[10];

		Messages messages = new Messages(buildSummary());
		JButton summaryButton = ButtonFactory
				.createButton(null, buttonLabel,
						buttonLabel,
						buttonLabel, buttonLabel,
						strings[4], null,
						new SelectAction(this, ""),
						messages, 32);
		summaryButton.setSelected(false);
		buttonPanel.add(summaryButton, strings[35]);

		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(400, 200));
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setVisible(true);
		pack();
	}

	public java.lang.String buildSummary() {
		final java.lang.String optionalPart = strings[13];
		java.lang.String summary = strings[1];
		summary = summary + strings[8];
		if (optionalPart != null) {
			summary = summary + strings[9] + optionalPart
					+ strings[29];
		}
		summary = summary + strings[3];
		summary = summary + strings[12];
		summary = summary + strings[23];
		summary = summary + strings[19];
		summary = summary + strings[25];
		summary = summary + strings[27];
		summary = summary + strings[26];
		summary = summary + strings[2];
		return summary;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent evt) {

		switch (evt.getKeyCode()) {

		case KeyEvent.VK_CONTROL:
			return true;

		default:
			return true;
		}
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {

	}

	@Override
	public void mouseEntered(MouseEvent arg0) {

	}

	@Override
	public void mouseExited(MouseEvent arg0) {

	}

	@Override
	public void mousePressed(MouseEvent arg0) {

	}

	@Override
	public void mouseReleased(MouseEvent arg0) {

	}

	static {
		// Decodes the packed string table in two sections; the first chunk
		// length of a section is fixed, later chunks are preceded by their
		// length, and each char is XOR-masked with the section key and a
		// rotating seven-entry mask.
		int[] mask = { 58, 72, 105, 8, 5, 89, 69 };
		String[] values = new String[37];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0006';
		int key = 29;
		boolean lastSection = false;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength)
					.toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			values[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastSection) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunkLength = '\u001f';
			key = 46;
			lastSection = true;
			position = -1;
		}
		strings = values;
	}

}
