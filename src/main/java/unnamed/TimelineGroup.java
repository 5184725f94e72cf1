package unnamed;

import java.util.ArrayList;

/** A named group of timeline entries (time slots) that sequences can be members of. */
public class TimelineGroup {

    private final String name;
    private final ArrayList<TimelineEntry> entries = new ArrayList<>();
    private boolean active = true;

    public TimelineGroup(final String name) {
        this.name = name;
    }

    public ArrayList<TimelineEntry> getEntries() {
        return entries;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return name;
    }
}
