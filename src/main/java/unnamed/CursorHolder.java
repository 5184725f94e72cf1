package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class CursorHolder {
	private String title = "";
	private Cursor cursor = null;
	private Dimension size = new Dimension();
	public static CursorHolder defaultInstance;

	private static int cursorId;

	private static final String[] messages;

	static {
		String[] decoded = new String[4];
		setCursorId(121);
		int count = decode("\u0005B+j8<u\u0007\u000c'qm2t\u0007\u0004'p#4\u001dd\u0003&k\"$1K\r)am$yBB+p?#~UB!h,7t\u0007", '\u0014', 83, decoded, 0);
		decode("G\u00148r!>2G\u00149u!!\u0010g\u00149u!!2M\u000c*a+s}BA", '\r', 80, decoded, count);
		messages = decoded;
		defaultInstance = new CursorHolder(0);
	}// Default instance

	public void setTitle(String aTitle) {
		title = aTitle;
	}

	public String getTitle() {
		return title;
	}

	public Cursor getCursor() {
		return cursor;
	}

	
	public CursorHolder(int type) {
		cursor = new Cursor(type);
		
	}
	
	private static Image loadImage(URL filepath) {
		try {
			return Toolkit.getDefaultToolkit().getImage(filepath);
		} catch (Exception e) {
			Log.logger.error(messages[1] + filepath + "");
			Log.logger.error(Log.stackTrace(e));
			return null;
		}
	}

	
	public CursorHolder(URL filepath, Point hotspot, String name) {

		if (filepath != null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			BufferedImage img = null;
			try {
				img = ImageIO.read(filepath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (img == null) {
				Log.logger.error(messages[1] + filepath);
				return;
			}
			cursor = toolkit.createCustomCursor(img
					.getScaledInstance(32, 32, Image.SCALE_DEFAULT), hotspot,
					messages[2]);
			this.title = name;
		}

		else {

			Log.logger.error(messages[3] + name + messages[0]);

		}

	}

	public static void setCursorId(int cursorId) {
		CursorHolder.cursorId = cursorId;
	}

	public static int getCursorId() {
		return cursorId;
	}

	public static int defaultCursorId() {

		return getCursorId() == 0 ? 112

				: 0;

	}

	/**
	 * Decodes a block of length-prefixed strings into the target array.
	 * The first length is given; each following length is the character
	 * right before its string.
	 *
	 * @return the next free index in the target array
	 */
	private static int decode(String data, int length, int key,
			String[] target, int index) {
		int position = 0;
		while (true) {
			char[] chars = data.substring(position, position + length).toCharArray();
			for (int n = 0; n < chars.length; n++) {
				int mask;
				switch (n % 7) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 49;
					break;
				case 2:
					mask = 27;
					break;
				case 3:
					mask = 86;
					break;
				case 4:
					mask = 30;
					break;
				case 5:
					mask = 3;
					break;
				default:
					mask = 66;
					break;
				}
				chars[n] = (char) (chars[n] ^ (key ^ mask));
			}
			target[index++] = new String(chars).intern();
			position += length;
			if (position >= data.length()) {
				return index;
			}
			length = data.charAt(position);
			position++;
		}
	}

}
