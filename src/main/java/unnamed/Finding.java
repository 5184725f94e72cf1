package unnamed;

import java.util.EventListener;
import java.util.Map;

public interface Finding {

	/**
	 * The category covered by the finding.
	 *
	 * @return The category.
	 */
	Category getCategory();

	/**
	 * Whether the finding is found to be suppressed.
	 *
	 * @return <code>true</code> if the finding is suppressed, <code>false</code>
	 *         otherwise
	 */
	boolean isSuppressed();

	/**
	 * The file that this finding is related to.
	 *
	 * @return The file this finding relates to
	 */
	String getFile();

	/**
	 * The line of the issue covered by the finding.
	 *
	 * @return The line where the issue occurred
	 */
	int getLine();

	/**
	 * Additional properties in addition to generic information of a finding.
	 *
	 * @return A map of additional information
	 */
	Map<String, EventListener> getProperties();

}
