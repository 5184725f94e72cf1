package unnamed;

public class TransitionHelper {
	
	private static final String[] strings;

	static {
		String[] result = new String[2];
		int i = 0;
		String s = "{[%\"57IfF*b6?OjG0\u0004aH))";
		int length = "{[%\"57IfF*b6?OjG0\u0004aH))".length();
		int chunkLength = 17;
		int pos = -1;
		// every chunk after the first is preceded by its length; chars are xor-encoded with a rotating key
		while (true) {
			pos++;
			char[] chars = s.substring(pos, pos + chunkLength).toCharArray();
			int k = 0;
			do {
				int key;
				switch (k % 7) {
					case 0:
						key = 1;
						break;
					case 1:
						key = 39;
						break;
					case 2:
						key = 74;
						break;
					case 3:
						key = 66;
						break;
					case 4:
						key = 72;
						break;
					case 5:
						key = 80;
						break;
					default:
						key = 51;
						break;
				}
				chars[k] = (char) (chars[k] ^ (14 ^ key));
				k++;
			} while (k < chars.length);
			result[i++] = new String(chars).intern();
			if ((pos += chunkLength) < length) {
				chunkLength = s.charAt(pos);
				continue;
			}
			break;
		}
		strings = result;
	}
	
	public static void transition(MainWindow mainWindow, Item2 parent) {
		if((mainWindow == null) || (parent == null)) {
			return;
		}
		
		Context7 session = mainWindow.getController();
		if(session == null) {
			return;
		}
		
		Item2 item = ModelFactory.copy(parent,mainWindow.getController().getFocusHandler().getOptions(),null);
		
		String propertyValue = (String)item.getProperty(strings[1]);
		if(propertyValue == null) {
			propertyValue = "";
		}
		
		item.setProperty(strings[0], propertyValue, false);
		
		
		if(item == null) return;
		

		parent.setActive(false,true);
		parent.setVisible(false,true);
		parent.setSelected(false,true);
		
		ItemHub itemHub = new ItemHub(session,item);
		itemHub.setLocation(item.getLocation());
		
		item.setOpacity(0.5f, true);
		item.setActive(true, true);
		item.setVisible(true, true);
		item.setSelected(true, true);
		
		session.addItem(itemHub);
		session.selectItem(itemHub);
	}
}
