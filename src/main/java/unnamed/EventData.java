package unnamed;

import java.util.HashMap;

/** What a {@link NodeTreeListener} is told of a change: named values (the tree, the session, the item...). */
public class EventData extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
