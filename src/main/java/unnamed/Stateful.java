package unnamed;

/** Something that follows the state changes of a model. */
public interface Stateful {

    /** Called when the model's state changed. */
    void handleEvent(StateEvent event);
}
