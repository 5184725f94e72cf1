package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

class ConfigPanel extends RecordFrame {
	final ItemEditorPanel owner;

	ConfigPanel(ItemEditorPanel owner, String title, MainWindow frame, SceneNode node) {
		super(title, frame, node);
		this.owner = owner;
	}

	@Override
	protected void buildTable() {
	}

	@Override
	protected void buildOptionsSection() {
		Node3 instance = this.node.getTarget();
		boolean notDebug = isNotDebug();

		Item2 group = FormUtils.asGroup(instance);
		List<Preset> list = (group != null) ? group.getMaterials() : null;

		String[] layoutItems = null;
		if (list != null) {
			layoutItems = new String[list.size()];
			int i = 0;
			// with the flag set, the first entry is taken before the bounds check
			boolean skipCheck = notDebug;
			while (skipCheck || i < list.size()) {
				skipCheck = false;
				Preset layout = (Preset) list.get(i);
				layoutItems[i] = layout.getName();
				owner.columnsByName.put(layout.getName(), layout);
				i++;
			}
		}

		JLabel leftLabel = new JLabel(strings4[10]);
		leftLabel.setVisible(true);
		leftLabel.setEnabled(true);
		contentPanel.add(leftLabel, strings4[11]);

		if (layoutItems != null && layoutItems.length > 0) {
			owner.leftCombo = new JComboBox<>(layoutItems);
		}
		if (layoutItems == null || layoutItems.length == 0 || notDebug) {
			owner.leftCombo = new JComboBox<>();
		}
		owner.leftCombo.setVisible(true);
		owner.leftCombo.setEnabled(true);
		contentPanel.add(owner.leftCombo, strings4[8]);

		JButton leftBtn = new JButton(strings4[2]);
		leftBtn.addActionListener(new SelectItemListener(this));
		leftBtn.setVisible(true);
		leftBtn.setEnabled(true);
		contentPanel.add(leftBtn, strings4[0]);

		JLabel rightLabel = new JLabel(strings4[3]);
		rightLabel.setVisible(true);
		rightLabel.setEnabled(true);
		contentPanel.add(rightLabel, strings4[1]);

		if (layoutItems != null && layoutItems.length > 0) {
			owner.rightCombo = new JComboBox<>(layoutItems);
		}
		if (layoutItems == null || layoutItems.length == 0 || notDebug) {
			owner.rightCombo = new JComboBox<>();
		}
		owner.rightCombo.setVisible(true);
		owner.rightCombo.setEnabled(true);
		contentPanel.add(owner.rightCombo, strings4[14]);

		JButton rightBtn = new JButton(strings4[5]);
		rightBtn.addActionListener(new SelectItemAltListener(this));
		rightBtn.setVisible(true);
		rightBtn.setEnabled(true);
		contentPanel.add(rightBtn, strings4[4]);

		AtomicInteger gridRow = new AtomicInteger(2);
		JLabel refFilterLabel = new JLabel(strings4[7]);
		contentPanel.add(refFilterLabel, strings4[15].concat(String.valueOf(gridRow.get())).concat(strings4[13]));

		owner.filterField = new JTextField();
		owner.filterField.setText("");
		contentPanel.add(owner.filterField, strings4[9].concat(String.valueOf(gridRow.get())).concat(strings4[6]));
		owner.filterField.setColumns(4);

		owner.enableCheck = new JCheckBox(strings4[12]);
		owner.enableCheck.setSelected(false);
		contentPanel.add(owner.enableCheck, strings4[16].concat(String.valueOf(gridRow.get() + 1)).concat(strings4[6]));
	}

	static ItemEditorPanel getOwner(ConfigPanel panel) {
		return panel.owner;
	}

	private static final String[] strings4;

	// decodes the string table
	static {
		String[] decoded = new String[17];
		int count = 0;
		String data = "KoQ\\,Hz\u0018&ZBc\u000c\"\u0008KoQ\\,Jz\u0019\u000cekIU~\u0012;Dy\u0013\u001e\"\rzcZXx[*ZoNUxA\u000eKoQ\\,Hz\u0019&ZBc\u000c\"\u000cekIU~\u0012;Dy\u0013\u001e\"\u0006\u0004mO_{\u0003";
		int dataLength = data.length();
		char segmentLength = '\u000e';
		int pos = -1;
		int key = 112;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int idx = 0;
			do {
				int mask;
				switch (idx % 7) {
				case 0:
					mask = 88;
					break;
				case 1:
					mask = 122;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 64;
					break;
				case 4:
					mask = 124;
					break;
				case 5:
					mask = 11;
					break;
				default:
					mask = 42;
					break;
				}
				chars[idx] = (char) (chars[idx] ^ (key ^ mask));
				idx++;
			} while (idx < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += segmentLength) < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "GJxm@ I\u000ebFxu\u0005`S1\u000fskJ%\u000b\u0007bFxu\u0005`S\u000cMFrm\u0005\"\u0001dPqm\u001f\u0008bFxu\u0005cS1\u0007DMu{I7\u0017\r-BxpB<\u000b!Q}~M&\u000ebFxu\u0005`S0\u000fskJ%\u000b\u0007bFxu\u0005cS\u0007bFxu\u0005cS";
			dataLength = data.length();
			segmentLength = '\u0007';
			pos = -1;
			key = 89;
			secondPart = true;
		}
		strings4 = decoded;
	}
}
