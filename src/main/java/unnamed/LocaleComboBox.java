package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class LocaleComboBox extends JComboBox<Object> {
	
	private static final long serialVersionUID = 1L;

	String[][] items;
	
	private ComboBoxModel<Object> model;
	
	public LocaleComboBox() {
		items = new String[][] {
			{labels[7], labels[8], labels[5]},
			{labels[4], labels[6], labels[2]},
			{labels[3], labels[9], labels[0]}
		};
		model = new DefaultComboBoxModel<>();
		setModel(model);
		setRenderer(new LocaleRenderer());
		setItems(items);
	}
	
	public void setItems(String[][] items) {
		final String[] tags = ColorChooser.getTags();
		int i = 0;
		// with tags present the first row is added before the bounds check
		boolean checkBounds = tags == null;
		while (!checkBounds || i < items.length) {
			((DefaultComboBoxModel<Object>) model).addElement(items[i]);
			i++;
			checkBounds = true;
		}
	}
	
	public void selectByCode(String code) {
		final String[] tags = ColorChooser.getTags();
		boolean found = false;
		code = code.toLowerCase();
		final int count = this.getItemCount();
		int i = 0;
		// with tags present the first item is read before the bounds check
		boolean checkBounds = tags == null;
		while (!checkBounds || i < count) {
			String[] sa = (String[]) this.getItemAt(i);
			String action_code = sa[2];
			if (code.equals(action_code)) {
				this.setSelectedItem(sa);
				found = true;
				if(tags == null) {
					break;
				}
			}
			i++;
			checkBounds = true;
		}
		if (!found && code != labels[1]) {
			selectByCode(labels[5]);
		}
	}

	public String getSelectedCode() {
		String[] sa = (String[]) getSelectedItem();
		return sa[2];
	}
	
	private static final String[] labels;
	static {
		String[] decoded = new String[10];
		int count = 0;
		String packed = "\u0000F\u0002\u0003Z\u0002\u0002Q\u0008 FE\u0012\u00f0i\u001f\u0015\u0007\"QQ\u0008dk\u001e";
		int packedLength = packed.length();
		char chunkLength = '\u0002';
		int position = -1;
		int key = 93;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 59;
					break;
				case 1:
					mask = 105;
					break;
				case 2:
					mask = 121;
					break;
				case 3:
					mask = 33;
					break;
				case 4:
					mask = 74;
					break;
				case 5:
					mask = 85;
					break;
				default:
					mask = 43;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			// the second part has its own key and first chunk length
			packed = "~'\u0006\\,+l\u000b\u001b\u0007^'>m\u0003\u0006c\u0007^'>m\u0003\u0006c\u0006];<o\u0009\u001d";
			packedLength = packed.length();
			chunkLength = '\u0002';
			position = -1;
			key = 32;
			secondPart = true;
		}
		labels = decoded;
	}
}
