package unnamed;

import java.util.List;

/** What a detection has traced so far, in entries; shown in the scene while it runs. */
public class TraceContext {

    public final Item2 owner;
    public List<TraceEntry> entries;

    public TraceContext(final Item2 owner) {
        this.owner = owner;
    }
}
