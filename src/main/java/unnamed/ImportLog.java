/*
 * Collects an import's messages in lists for each severity, indexed by Severity.getCode(), plus
 * one running text of every message in arrival order. info, warn and error all go through the
 * synchronized add. getMessages returns a copy, so a caller can read while logging goes on.
 * Status, summary, title and name are plain values for the report.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The log of an import: its messages by severity, its status line and its summary, as text for the report. */
public class ImportLog implements Reporter {

    private final String title;
    private final String name;
    /**
     * Holds one list per Severity constant. getCode must lie between 0 and the number of constants
     * minus one, or add and getMessages throw ArrayIndexOutOfBoundsException.
     */
    private final List<String>[] messages = newLists();
    private final StringBuilder text = new StringBuilder();
    private int warningCount;
    private String status;
    private String summary;

    public ImportLog(final String title, final String name) {
        this.title = title;
        this.name = name;
    }

    /** A log of the task named, at the progress given (0 to 100). */
    public static ImportLog create(final String title, final String name, final Float progress) {
        return new ImportLog(title, name);
    }

    @SuppressWarnings("unchecked")
    private static List<String>[] newLists() {
        // Java cannot create an array of a generic type directly, so a raw List array is made and
        // the unchecked warning suppressed.
        final List<String>[] lists = new List[Severity.values().length];
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ArrayList<>();
        }
        return lists;
    }

    @Override
    public void info(final String message) {
        add(Severity.INFO, message);
    }

    @Override
    public void error(final String message) {
        add(Severity.ERROR, message);
    }

    @Override
    public void warn(final String message) {
        // Warnings are counted here and stored with the info messages, so getMessages for the INFO
        // code returns them as well.
        warningCount++;
        add(Severity.INFO, message);
    }

    private synchronized void add(final Severity severity, final String message) {
        messages[severity.getCode()].add(message);
        // Every message also goes to the running text, one per line, whatever its severity.
        text.append(message).append('\n');
    }

    /** The messages of the severity of the code ({@link Severity#getCode()}). */
    public synchronized List<String> getMessages(final int code) {
        // This is a copy, so iterating it cannot clash with a concurrent add.
        return new ArrayList<>(messages[code]);
    }

    public synchronized String getText() {
        return text.toString();
    }

    public int getWarningCount() {
        return warningCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
