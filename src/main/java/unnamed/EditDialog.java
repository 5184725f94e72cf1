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
	private TimelineEntry entry = null;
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
			entry = (TimelineEntry) session.getEntry();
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
				entry = new TimelineEntry();
			}
			entry.setName(name);
			Date date = timeValue != null ? timeValue.getDate() : entry.getStartTime().getTime();
			entry.getStartTime().setTime(date);
			entry.getEndTime().setTime(date);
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
		String packed = "|2\u0006zo\u0019\u0006\u001b=\u0000xtz\u000e\u001bz\u0016z|=f\u001bz\u001cau(f\u000et0\u0000f800Bu\u001atu!x\u0006N6\u001b{kk\nb1\u001da8!6S'\r\u0002h\u001e\u000eD0\u0018y8ux\u0017y\u0013gw3 \u0006\u001b7\u001bqaz\u0003\u001b7J\u0004O0\u0018e\u0006d4\u001av}(\u0013F;\u00105l,=\u0007&\u0000tj0xS<\u0019p8\u0005b;\u0000ga\u0005i4\u0019p\"\u0006|2\u0006zo\u0019\u0008|2\u0006zo\u0019\u0003z\u0008D0\u0018y8ux\u0016\u0004|\u0008/H\u0004\u001b7\u0006+\u0008D0\u0018y8ux\u0017\u0008D0\u0018y8tx\u0017\u0009d=\u001bzk!v\u0009{";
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
			packed = "{\u0000gRC\u0012Kq\u00083TRW\r{\u0014gRC\u001e\u00184\u0015\"W^\u0012\u0005w\u0003i\u000cO\u00015I\\*0I=\u001a}v\nW\u000e(IX\u0012E:Hg\ru\u0008#\u0006_\u001f\u000e4\u0012.KNY\u000fd\u000f$MXW\u001f|\u0003gBJ\u0003\u000e4\u000ew\u0003+J\u000bGK%J TD\u0000\u0013\u0008(I%\u0018\u0017\u0015\u0019*\u0005Q\u00083TR\u0008O;\u001cAY\u0018\u001cI\u0008w\u0003+J\u000bGK%\rw\u0003+J\u000bGK$J TD\u0000\u0008w\u0003+J\u000bEK$\u0008w\u0003+J\u000bDK$\u0006G\u0012&T_M";
			packedLength = packed.length();
			chunkLength = '\u001f';
			key = 46;
			lastSection = true;
			position = -1;
		}
		strings = values;
	}

}
