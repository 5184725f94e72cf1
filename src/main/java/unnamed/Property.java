package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The properties of elements that rule scripts read, one per name. */
public final class Property {

    private static final Map<String, Kind> KINDS = new ConcurrentHashMap<>();

    public static final Kind NAME = of("name");

    /** Who made the element, when, and its export (a property sheet's rows). */
    public static final Kind CREATOR = of("creator");
    public static final Kind DATE_CREATED = of("dateCreated");
    public static final Kind EXPORT = of("export");

    private Property() {
    }

    /** The property of the name. */
    public static Kind of(String name) {
        return KINDS.computeIfAbsent(name, key -> Container3.create(Context3.STRING, key, null, null, null));
    }
}
