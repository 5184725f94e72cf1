package unnamed;

import java.util.Arrays;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * The file header check.
 */
public class FileHeaderCheck implements Finding {

	/** The finding category. */
	private Category type = Category.FILECHECK_HEADER;

	/** The file path. */
	private String name;

	/** The line number. */
	private int line;

	/** The column labels. */
	private String[] columns = null;
	
	/** The Error message format. */
	private static final String errorMessage;

	static {
		// decodes the XOR-encoded message
		char[] array = "h\u000979t\rb=\u00043;n\u0017b=\u001c!".toCharArray();
		int position = 0;
		do {
			int mask;
			switch (position % 7) {
				case 0:
					mask = 14;
					break;
				case 1:
					mask = 116;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 68;
					break;
				case 4:
					mask = 8;
					break;
				case 5:
					mask = 105;
					break;
				default:
					mask = 31;
					break;
			}
			array[position] = (char) (array[position] ^ (19 ^ mask));
			position++;
		} while (position < array.length);
		errorMessage = new String(array).intern();
	}

	/**
	 * Instantiates a new File header check.
	 *
	 * @param filePath the file path
	 * @param fileLine the file line
	 * @param headers the header columns
	 */
	public FileHeaderCheck(final String filePath, final int fileLine, String[] headers) {
		super();
		
		this.name = filePath;
		this.line = fileLine;
		this.columns = headers;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getCategory()
	 */
	@Override
	public Category getCategory() {
		return type;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#isSuppressed()
	 */
	@Override
	public boolean isSuppressed() {
		if (columns.length != HeaderColumn.values().length) {
			if (!containsAllColumns(columns)) {
				return false;
			}
		}

		for (int hColIndex = 0; hColIndex < columns.length; hColIndex++) {
			try {
				HeaderColumn column = HeaderColumn.valueOf(columns[hColIndex]);
				if (column == null || column.ordinal() != hColIndex) {
					return false;
				}
			} catch (Exception e) {
				Log.logger.error(errorMessage, columns[hColIndex]);
				return false;
			}
		}

		return true;
	}

	/**
	 * Contains all column labels.
	 *
	 * @param arrayHeaders the array headers
	 * @return the boolean
	 */
	private boolean containsAllColumns(String[] arrayHeaders) {
		String columnHeaders = Arrays.toString(arrayHeaders);

		for (HeaderColumn column : HeaderColumn.values()) {
			if (!columnHeaders.contains(column.name())) {
				if (!HeaderColumn.path.name().equals(column.name())) {
					return false;
				}
			}
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getProperties()
	 */
	@Override
	public Map<String, EventListener> getProperties() {
		return new HashMap<>();
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getFile()
	 */
	@Override
	public String getFile() {
		return name;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getLine()
	 */
	@Override
	public int getLine() {
		return line;
	}
}
