package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A FileFilter that only accepts directories.
 */
public class DirectoryFileFilter extends FileFilter {

	/** Accept all directories. */
	@Override
	public boolean accept(File f) {
		return f.isDirectory();
	}

	@Override
	public String getDescription() {
		return description;
	}
	private static final String description;

	// decodes the stored description
	static {
		char[] chars = "Xd\u007f|^o\u0005".toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 7) {
				case 0:
					mask = 97;
					break;
				case 1:
					mask = 116;
					break;
				case 2:
					mask = 108;
					break;
				case 3:
					mask = 103;
					break;
				case 4:
					mask = 68;
					break;
				case 5:
					mask = 98;
					break;
				default:
					mask = 9;
					break;
			}
			chars[n] = (char) (chars[n] ^ (127 ^ mask));
		}
		description = new String(chars).intern();
	}
}
