package unnamed;

import java.util.Calendar;

/** The time span of a sequence's scene: its start and its end. */
public class SceneContext {

    private final Calendar start;
    private final Calendar end;

    public SceneContext(final Calendar start, final Calendar end) {
        this.start = start;
        this.end = end;
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }
}
