/*
 * Contract for a loadable reader plugin: canLoad decides availability, acceptsFile filters files,
 * two versions state compatibility, and a class loader is injected. Defaults report the canonical
 * class name, report support as true, and make initialize a no-op.
 */
package unnamed;

import annotations.Annotation;

import java.io.File;
import java.util.List;

@Annotation
public interface ReaderPlugin {
	boolean canLoad(Scene setting2, PluginLoader pluginLoader);

	boolean acceptsFile(File file);

	default String getTypeName() {
		return getClass().getCanonicalName();
	}

	Version getRequiredVersion();

	Version getOptionalVersion();

	default boolean isSupported() {
		return true;
	}

	void setClassLoader(ClassLoader classLoader);

	default void initialize(Object parent, List<ActionNode> content) {
	}

	boolean isLoaded();
}
