package unnamed;

import java.util.HashMap;

/** What an {@link ItemListener2} is told of a change: named values (the model, the scene...). */
public class ItemEvent extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
