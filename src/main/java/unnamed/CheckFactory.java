package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates {@link Finding} items.
 */
public class CheckFactory {

	/**
	 * Name of check factory.
	 * <br>Initialized in {@link CheckFactory#CheckFactory(String)}
	 */
	@SuppressWarnings("unused")
	String name;
	
	/**
	 * Initialized in {@link CheckFactory#CheckFactory(String)}
	 */
	@SuppressWarnings("unused")
	Map<String, Map<String, Integer>> counts;

	public CheckFactory(String name) {
		this.name = name;
		this.counts = new HashMap<String, Map<String, Integer>>();
	}
	
	/**
	 * Creates a {@link NamedCheck} bound to this factory.
	 */
	public Finding create(int line, String key, String value, String unit) {
		NamedCheck check = new NamedCheck(this, line, key, value, unit);
		return check;
	}
}
