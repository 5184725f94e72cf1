package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxListener implements ActionListener {
	final ItemEditorPanel panel;
	private static final String constraint;

	CheckBoxListener(ItemEditorPanel editor) {
		panel = editor;
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		final boolean isDebug = RecordFrame.isDebugMode();

		final boolean selected = ((JCheckBox) actionEvent.getSource()).isSelected();
		if (!selected) {
			panel.contentPanel.remove(panel.actionPanel);
			if(!isDebug) {
				panel.contentPanel.add(panel.actionPanel, constraint);
			}
		} else {
			panel.contentPanel.add(panel.actionPanel, constraint);
		}
		panel.validate();
		panel.repaint(50L);
	}

	static {
		String string = "Z,\u0019lmpF\u000be\u0012r\"7\u001e";
		char[] array = string.toCharArray();
		int i = 0;
		// the first character is decoded before the length is checked
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 124;
					break;
				case 3:
					mask = 9;
					break;
				case 4:
					mask = 68;
					break;
				case 5:
					mask = 73;
					break;
				default:
					mask = 111;
					break;
			}
			array[i] ^= (char) (9 ^ mask);
			i++;
		} while (i < array.length);
		constraint = new String(array).intern();
	}
	
	
}
