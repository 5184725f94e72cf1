package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

/**
 * Flags a line whose equipment value comes together with a state or notes.
 */
public class DeleteWithEquipmentCheck implements Finding {
	
	/** The finding category. */
	private Category type = Category.LINECHECK_STATE_DELETE_WITH_EQUIPMENT;

	/** The file name. */
	private String name;

	/** The line number, at which the finding was discovered. */
	private int line;

	/** The bad value index. */
	private int badIndex = -1;

	/** The equipment. */
	private String equipment = "";

	/** The State. */
	private String state = "";

	/** The notes. */
	private String notes = "";

	/** The equipment value that must not come with a state or notes. */
	private static final String emptyValue;
	
	static {
		// decodes the XOR-encoded value
		char[] array = "\u0018t\\\u001e;Z".toCharArray();
		int position = 0;
		do {
			int mask;
			switch (position % 7) {
				case 0:
					mask = 43;
					break;
				case 1:
					mask = 70;
					break;
				case 2:
					mask = 103;
					break;
				case 3:
					mask = 44;
					break;
				case 4:
					mask = 24;
					break;
				case 5:
					mask = 104;
					break;
				default:
					mask = 33;
					break;
			}
			array[position] = (char) (array[position] ^ (119 ^ mask));
			position++;
		} while (position < array.length);
		emptyValue = new String(array).intern();
	}

	/**
	 * Instantiates a new Delete-with-equipment notice.
	 *
	 * @param file the File name.
	 * @param line the File line number.
	 * @param equip the equipment
	 * @param stateDE the state
	 * @param notesRF the notes
	 */
	public DeleteWithEquipmentCheck(final String file, final int line, final String equip, final String stateDE, final String notesRF) {
		super();

		this.name = file;
		this.line = line;

		if (Strings.isNotEmpty(equip)) {
			this.equipment = equip;
		}

		if (Strings.isNotEmpty(stateDE)) {
			this.state = stateDE;
		}

		if (Strings.isNotEmpty(notesRF)) {
			this.notes = notesRF;
		}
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
		boolean supress = false;
		
		if (this.equipment.equals(emptyValue)) {
			supress = (Strings.isNotEmpty(this.state) || Strings.isNotEmpty(this.notes));
		}

		if (!Strings.isEmpty(this.equipment) && supress) {
			return false;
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
