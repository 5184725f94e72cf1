package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * The Duplicate entry Finding.
 */
public class DuplicateEntryCheck implements Finding {
	
	/** The finding category. */
	private Category type = Category.RF_ALREADY_EXISTS_IN_DE;

	/** The file name. */
	private String name;
	
	/** The line number, at which the Finding was discovered. */
	private int line;
	
	/** The column number where the Finding was discovered. */
	private int column = -1;
	
	/** The note. */
	private String note = "";
	
	/** The duplicate state. */
	private boolean duplicate;

	/**
	 * Instantiates a new Duplicate entry Finding.
	 *
	 * @param file the file name as per the error
	 * @param entryLine the entry line.
	 * @param subState the sub state.
	 * @param searchName the name to find.
	 * @param results the AppState2
	 */
	public DuplicateEntryCheck(final String file, final int entryLine, final String subState, final String searchName, AppState2 results) {
		super();

		this.name = file;
		this.line = entryLine;
		final boolean[] duplicateState = {false};

		results.forEach(listener -> 
		{
			if (duplicateState[0]) {
				return;
			}

			if (listener.getName().equals(searchName)) {
				duplicateState[0] = true;
			}
		});

		this.duplicate = duplicateState[0];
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
		return !duplicate;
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
