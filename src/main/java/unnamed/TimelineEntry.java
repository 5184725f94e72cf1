package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

/** A time slot of a timeline group: its name, start and end, and the sequences that are its members. */
public class TimelineEntry {

    private String name = "";
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final ArrayList<Group4> members = new ArrayList<>();
    private boolean active = true;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public ArrayList<Group4> getMembers() {
        return members;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return name;
    }
}
