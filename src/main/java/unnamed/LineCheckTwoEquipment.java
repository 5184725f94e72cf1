/*
 * Reports a line check done with two pieces of equipment for a file and line. Three equipment
 * strings are compared with a reference string decoded at class load to decide suppression.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

/**
 * @see Category#LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT
 */
public class LineCheckTwoEquipment implements Finding  {

	private Category state = Category.LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT;
	private String file;
	private int location;
	private int position = -1;
	private String primaryEquipment = "";
	private String secondaryEquipment = "";
	private String tertiaryEquipment = "";
	private static final String referenceValue;
	
	public LineCheckTwoEquipment(String file, int location, String primaryEquipment, String secondaryEquipment, String tertiaryEquipment) {
		this.file = file;
		this.location = location;
		// Null or empty arguments keep the "" defaults, so the comparisons in isSuppressed never
		// meet null.
		if (Strings.isNotEmpty(primaryEquipment)) {
			this.primaryEquipment = primaryEquipment;
		}
		if (Strings.isNotEmpty(secondaryEquipment)) {
			this.secondaryEquipment = secondaryEquipment;
		}
		if (Strings.isNotEmpty(tertiaryEquipment)) {
			this.tertiaryEquipment = tertiaryEquipment;
		}
	}
	
	@Override
	public Category getCategory() {
		return state;
	}
	
	@Override
	public boolean isSuppressed() {
		// The result is false only when primary equals referenceValue and is non-empty while
		// secondary and tertiary are both non-empty. For example, secondary "a" with tertiary ""
		// gives true. Unlike the no-equipment check, both other slots must be filled here.
		boolean suppress = false;
		if (primaryEquipment.equals(referenceValue)) {
			suppress = Strings.isNotEmpty(secondaryEquipment) && Strings.isNotEmpty(tertiaryEquipment);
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
		char[] chars = "ytx2".toCharArray();
		// Each character is XORed with 11 ^ key, with the key chosen by index % 7, before any
		// instance can call isSuppressed.
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 48;
				break;
			case 2:
				key = 61;
				break;
			case 3:
				key = 124;
				break;
			case 4:
				key = 23;
				break;
			case 5:
				key = 39;
				break;
			default:
				key = 89;
				break;
			}
			chars[index] = (char) (chars[index] ^ (11 ^ key));
			index++;
		} while (index < chars.length);
		referenceValue = new String(chars).intern();
	}
}
