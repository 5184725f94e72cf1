package unnamed;

import java.util.LinkedHashMap;

/** Where a built index comes from: named entries (such as the source folder), in the order they were put. */
public class History extends LinkedHashMap<String, Object> {
}
