package unnamed;

import java.util.EventObject;

/** The step of a transform panel changed. */
public class StepEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public StepEvent(Object source) {
        super(source);
    }
}
