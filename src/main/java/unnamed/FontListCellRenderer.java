package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class FontListCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;
	final ContentDialog owner;

	FontListCellRenderer(ContentDialog f) {
		super();
		this.owner=f;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,boolean isSelected, boolean cellHasFocus) {


		JLabel lblCell = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);

		lblCell .setBorder(BorderFactory.createEmptyBorder(1, 10, 2, 2));

		lblCell.setFont(new java.awt.Font(fontNames[1], java.awt.Font.BOLD, 11)); 

		if (value instanceof FileGroup && ((FileGroup)value).isAvailable()==false) {
			lblCell.setFont(new java.awt.Font(fontNames[0], java.awt.Font.ITALIC, 11)); 
			lblCell.setForeground(Color.LIGHT_GRAY);  
		} 

		return lblCell;
	}
	private static final String[] fontNames;

	// decodes the stored font names
	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "\nG\u0006(\u0018\u0010\u0006\nG\u0006(\u0018\u0010";
		int dataLength = data.length();
		int chunkLength = 6;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			for (int n = 0; n < chars.length; n++) {
				int mask;
				switch (n % 7) {
					case 0:
						mask = 36;
						break;
					case 1:
						mask = 68;
						break;
					case 2:
						mask = 13;
						break;
					case 3:
						mask = 46;
						break;
					case 4:
						mask = 29;
						break;
					case 5:
						mask = 29;
						break;
					default:
						mask = 110;
						break;
				}
				chars[n] = (char) (chars[n] ^ (106 ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) >= dataLength) break;
			chunkLength = data.charAt(pos);
		}
		fontNames = decoded;
	}
}
