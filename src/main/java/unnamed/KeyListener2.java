package unnamed;

/** A window that follows the changes of the models: it is told each change. */
public interface KeyListener2 {

    /** A model changed. */
    void modelChanged(ChangeEvent2 event);
}
