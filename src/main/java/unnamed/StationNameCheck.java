/*
 * Reports a station-name line-check finding for a file and line. It counts as suppressed once a
 * non-blank value was given.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

/**
 * @see Category#LINECHECK_STATION_NAME
 */
public class StationNameCheck implements Finding  {

	private Category state = Category.LINECHECK_STATION_NAME;
	private String file;
	private int location;
	private int position = -1;
	private String value = "";

	public StationNameCheck(String file, int location, String value) {
		this.file = file;
		this.location = location;
		// A null or empty argument keeps the "" default, so value is never null.
		if (Strings.isNotEmpty(value)) {
			this.value = value;
		}
	}

	@Override
	public Category getCategory() {
		return state;
	}

	@Override
	public boolean isSuppressed() {
		// A value of only whitespace, such as "  ", is blank and does not suppress.
		return Strings.isNotBlank(value);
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
}
