/*
 * Reports a line check done without equipment, holding three equipment strings whose combination
 * decides suppression against a reference string built at class load. Constructing one also flips
 * the shared Category flag whenever AppContext has flags, so each instance changes state seen
 * elsewhere.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

/**
 * @see Category#LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT
 */
public class LineCheckNoEquipment implements Finding  {

	private Category state = Category.LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT;
	private String file;
	private int location;
	private int position = -1;
	private String primaryEquipment = "";
	private String secondaryEquipment = "";
	private String tertiaryEquipment = "";
	private static final String referenceValue;

	public LineCheckNoEquipment(String file, int location, String primaryEquipment, String secondaryEquipment, String tertiaryEquipment) {
		// The flag is read before the toggle below so that the toggle writes its inverse; with
		// flags present, two constructions in a row restore it if nothing else writes it between.
		boolean flag = Category.getFlag();
		this.file = file;
		this.location = location;
		// Each null or empty argument keeps its "" default, so isSuppressed never calls equals on
		// null.
		if (Strings.isNotEmpty(primaryEquipment)) {
			this.primaryEquipment = primaryEquipment;
		}
		if (Strings.isNotEmpty(secondaryEquipment)) {
			this.secondaryEquipment = secondaryEquipment;
		}
		if (Strings.isNotEmpty(tertiaryEquipment)) {
			this.tertiaryEquipment = tertiaryEquipment;
		}
		// Toggles the shared category flag while a context is present.
		if (AppContext.getFlags() != null) {
			Category.setFlag(!flag);
		}
	}

	@Override
	public Category getCategory() {
		return state;
	}

	@Override
	public boolean isSuppressed() {
		// The result is false only when primary equals referenceValue and is non-empty while
		// secondary and tertiary are both empty. For example, primary matching with tertiary "x"
		// leaves suppress false, so the method returns true.
		boolean suppress = false;
		if (primaryEquipment.equals(referenceValue)) {
			suppress = Strings.isEmpty(secondaryEquipment) && Strings.isEmpty(tertiaryEquipment);
		}
		if (!Strings.isEmpty(primaryEquipment) && suppress) {
			return false;
		}
		return true;
	}

	@Override
	public Map<String, EventListener> getProperties() {
		// Has no properties.
		return new HashMap<>();
	}

	@Override
	public String getFile() {
		return file;
	}

	@Override
	public int getLine() {
		return location;
	}
	
	static {
		// Decodes the reference value.
		char[] chars = "@cF\u001b".toCharArray();
		int index = 0;
		// Each character is XORed with 91 ^ key, with the key picked by index % 7, once before any
		// instance exists.
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 95;
				break;
			case 1:
				key = 119;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 5;
				break;
			case 4:
				key = 39;
				break;
			case 5:
				key = 121;
				break;
			default:
				key = 82;
				break;
			}
			chars[index] = (char) (chars[index] ^ (91 ^ key));
			index++;
		} while (index < chars.length);
		referenceValue = new String(chars).intern();
	}
}
