package unnamed;

import javax.swing.Box;

class LayoutBox extends Box {

	final ViewFrame owner;
	private static final String[] keys;

	// decodes the stored strings
	static {
		String[] decoded = new String[3];
		int count = 0;
		String data = "\u001e9h\u0001\u0017 !\u00176u\u000c\u001e9h\u0001\u0017 !\u0001,p\u001c\u0016\u0013>9h\u0001\u0017 C\u001d +N\u0006;M\u0013!~\u001b\u0016";
		int dataLength = data.length();
		int chunkLength = 10;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			for (int n = 0; n < chars.length; n++) {
				int mask;
				switch (n % 7) {
					case 0:
						mask = 86;
						break;
					case 1:
						mask = 124;
						break;
					case 2:
						mask = 53;
						break;
					case 3:
						mask = 74;
						break;
					case 4:
						mask = 70;
						break;
					case 5:
						mask = 112;
						break;
					default:
						mask = 37;
						break;
				}
				chars[n] = (char) (chars[n] ^ (36 ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) >= dataLength) break;
			chunkLength = data.charAt(pos);
		}
		keys = decoded;
	}

	LayoutBox(ViewFrame f, int axis) {
		super(axis);
		this.owner=f;
	}

	@Override
	public void doLayout() {
		System.out.println(keys[2]);
		System.out.println(keys[1]);
		if (ViewFrame.getView(owner).needsLayout) {
			ViewFrame.getView(owner).needsLayout=false;
			ViewFrame.getView(owner).saveState();
			super.doLayout();	
			ViewFrame.getView(owner).restoreState();
			owner.applyLocation(ViewFrame.getView(owner).location);
		}
		super.doLayout();	
		ViewFrame.getView(owner).needsLayout=false;
		System.out.println(keys[0]);
	}
}
