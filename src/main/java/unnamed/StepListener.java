package unnamed;

import java.util.EventListener;

/** Told when the step of a transform panel changes. */
public interface StepListener extends EventListener {
    void stepChanged(StepEvent event);
}
