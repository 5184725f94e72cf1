package unnamed;

import java.awt.event.ActionEvent;

/** An action event fired by code rather than by a component: its source, the object it is for, its id and command. */
public class CommandEvent extends ActionEvent {

    private static final long serialVersionUID = 1L;

    /** What the command is for. */
    private final transient Object target;

    /**
     * The target is transient, so an event that is serialized and read back has a null target.
     */
    public CommandEvent(final Object source, final Object target, final int id, final String command) {
        super(source, id, command);
        this.target = target;
    }
}
