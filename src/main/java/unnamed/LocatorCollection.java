package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The locators known to an analysis, by name. */
public class LocatorCollection {

    private final Map<String, Locator> locators = new LinkedHashMap<>();

    /** Adds a locator of the name unless one is known. */
    public void add(final String name) {
        locators.putIfAbsent(name, new Locator(name));
    }

    /** The locator of the name, null if none is known. */
    public Locator get(final String name) {
        return locators.get(name);
    }
}
