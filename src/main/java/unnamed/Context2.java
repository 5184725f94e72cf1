package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The program's configured lists, by key (e.g. a palette's legacy button lines); none is configured by default. */
public class Context2 {

    private static final Context2 INSTANCE = new Context2();

    private final Map<String, List<String>> lists = new HashMap<>();

    public static Context2 getInstance() {
        return INSTANCE;
    }

    /** The lines listed under the key: none if nothing is configured. */
    public List<String> getList(final String key) {
        return lists.getOrDefault(key, new ArrayList<>());
    }
}
