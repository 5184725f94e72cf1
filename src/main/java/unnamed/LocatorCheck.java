/*
 * Reports a locator-not-found finding. It resolves the value against a LocatorCollection once, in
 * the constructor, and counts as suppressed when a locator was found.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

/**
 * @see Category#LOCATORCHECK_NOT_FOUND
 */
public class LocatorCheck implements Finding  {

	private Category state = Category.LOCATORCHECK_NOT_FOUND;
	private String file;
	private int location;
	private int position = -1;
	private String value = "";
	private boolean found = false;
	private boolean enabled = true;
	
	public LocatorCheck(String file, int location, String value, LocatorCollection collection, boolean enabled) {
		// The four-argument constructor runs first, so the lookup happens whatever enabled is;
		// enabled only replaces its true default.
		this(file, location, value, collection);
		this.enabled = enabled;
	}
	
	public LocatorCheck(String file, int location, String value, LocatorCollection collection) {
		this.file = file;
		this.location = location;
		Locator locator = null;
		// A null or empty value skips the lookup, leaving locator null and found false, so such a
		// finding is never suppressed.
		if (Strings.isNotEmpty(value)) {
			this.value = value;
			locator = AnalysisTarget.findLocator(value, collection);
		}
		found = locator != null;
	}

	@Override
	public Category getCategory() {
		return state;
	}

	@Override
	public boolean isSuppressed() {
		// The result was fixed at construction, so later changes to the collection do not affect
		// it.
		return found;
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
