/*
 * Reads the named class-path properties resources in order and turns each one found into a
 * configuration entry holding all its string keys and values. A resource that is not found is
 * skipped, so the list can be shorter than the array.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Reads class-path properties resources into configuration entries, one entry per resource found. */
public class ResourceLoader {

	public static List<ConfigEntry> load(final String[] resources) {
		final List<ConfigEntry> entries = new ArrayList<>();
		for (final String resource : resources) {
			try (InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(resource)) {
				if (in == null) {
					continue;
				}
				final Properties properties = new Properties();
				properties.load(in);
				final ConfigEntry entry = new ConfigEntry();
				properties.stringPropertyNames().forEach(name -> entry.put(name, properties.getProperty(name)));
				entries.add(entry);
			} catch (final IOException e) {
				// One failed read stops the whole load, and the entries already read are lost.
				throw new UncheckedIOException(e);
			}
		}
		return entries;
	}
}
