package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** The state of a rule-script parse: the rule tree, the open blocks and the errors found. */
public class ParserState {

    private final File file;
    private final Deque<Frame> frames = new ArrayDeque<>();
    private final List<Exception> errors = new ArrayList<>();
    private Event3 rootNode = new Event3(null);
    private Event3 currentNode = rootNode;

    public ParserState(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public Event3 getRootNode() {
        return rootNode;
    }

    public Event3 getCurrentNode() {
        return currentNode;
    }

    /** Makes the node the one that the next nodes are added to. */
    public boolean accept(Event3 node) {
        if (node == null) {
            return false;
        }
        currentNode = node;
        return true;
    }

    public boolean isFinished() {
        return frames.isEmpty();
    }

    public Deque<Frame> getFrames() {
        return frames;
    }

    public void addError(Exception error) {
        errors.add(error);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public Exception getError() {
        return errors.isEmpty() ? null : errors.get(0);
    }

    public List<Exception> getErrors() {
        return errors;
    }

    /** Starts again with an empty rule tree. */
    public void reset() {
        frames.clear();
        errors.clear();
        rootNode = new Event3(null);
        currentNode = rootNode;
    }

    /** Whether the script was read without errors and no block was left open. */
    public boolean isLoaded() {
        return errors.isEmpty() && frames.isEmpty();
    }
}
